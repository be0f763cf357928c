/*
 * JSP tag placed at the start of a GIS page: doStartTag writes script and style includes through
 * ajax4jsf LoadScriptTag and LoadStyleTag, then an inline script block inside a JSF verbatim tag.
 * The includes come in a fixed order: base jQuery libraries with any extra plugins, then window,
 * Toc, map, toolbar, utility and progress-bar scripts, then the map stylesheet. The inline block
 * declares global arrays and a toolbar object, adds optional calls chosen by the tag's flags, and
 * registers a toggle-panel callback. Each load group is a protected method a subclass can
 * override. jsBase, jsToggleCallback and closeJs must run in that order to form one script
 * element.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.jsf_core.VerbatimTag;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.LoadScriptTag;
import org.ajax4jsf.taglib.html.jsp.LoadStyleTag;

public class GisStartTag  extends TagSupport{
    /**
     * Boxed flags: a null value makes the unboxing in jsBase or jsToggleCallback throw, reported
     * as a JspTagException.
     */
    protected Boolean sliderverticale=false;
	protected Boolean treeastoc=false;
	/**
	 * Ids passed to addGreaseIconCloseToTogglePanels; null or empty suppresses that call.
	 */
	protected String greasetoggleids="_Simpletoggle";
    protected String formId = null;
    protected Boolean addTogglePanelsCallBack=true;
    /**
     * Written unquoted into the script, so it must name a JavaScript function. It and the ids
     * below have no setter, so only a subclass changes them.
     */
    protected String togglePanelsCallBackFunction="ridimensionaTogglePanels";
    protected String togglePanelsCallBackIds="_Simpletoggle";
    /**
     * Pipe-separated extra script sources, loaded after the base jQuery scripts.
     */
    protected String additionalJquery=null;

    public GisStartTag(){
        super();
    }

    public Boolean getTreeastoc() {
		return treeastoc;
	}

	public void setTreeastoc(Boolean treeastoc) {
		this.treeastoc = treeastoc;
	}

	public int doEndTag() throws JspTagException {
        return Tag.EVAL_PAGE;
    }

    public void doTag() throws JspException, IOException {
        String defaultValue = null;
        if (defaultValue == null)
            defaultValue = "2";
    }

    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            // Every include precedes the inline block, which calls functions such as Toolbar and
            // simpleToggleAddCallBack that it does not define itself.
            loadExternalBaseScript();
            loadWindowScript();
            loadTocScript();
            loadMapScript();
            loadToolbarScript();
            loadGenericUtilsScript();
            loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/nonol/jeegfw-nonol-generic-utils.js");
            loadProgessScript();
            loadSyle("resource:///it/csi/jeegia/jeegfw/render/css/map.xcss");
            VerbatimTag vbTag=new VerbatimTag();

            vbTag.setPageContext(pageContext);
            vbTag.setParent(null);
            // A result other than SKIP_BODY and EVAL_BODY_INCLUDE asks for a buffered body, so a
            // BodyContent is pushed and becomes the page's out until popped.
            int vbRes=vbTag.doStartTag();
            if(vbRes!=Tag.SKIP_BODY){
            	if (vbRes != Tag.EVAL_BODY_INCLUDE) {
            		//evaluate body into new out
            		vbTag.setBodyContent(pageContext.pushBody());
            		vbTag.doInitBody();
            	}

            	// The helpers fetch pageContext.getOut() on each call, so after pushBody they
            	// write into the verbatim tag's buffer rather than the original writer.
            	do{
            		jsBase(false);
            		jsToggleCallback();
            		closeJs();

            	}while(vbTag.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
            	// popBody restores the writer that was current before pushBody.
            	if(vbRes!=Tag.EVAL_BODY_INCLUDE){
            		//restore previous out
            		out = pageContext.popBody();
            	}
            }
            if (vbTag.doEndTag() == Tag.SKIP_PAGE) {
                throw new SkipPageException();
            }
            vbTag.getParent();
            vbTag.release();

            return Tag.SKIP_BODY;
        } catch (java.io.IOException ex) {
            throw new JspTagException("IO Error: " + ex.getMessage());
        } catch (SkipPageException e) {
            // Kept ahead of the JspException catch so a skip-page request is not rewrapped.
            throw e;
        } catch (JspException e) {
            throw new JspTagException("IO Error: " + e.getMessage());
        } catch (Throwable e) {
            throw new JspTagException("IO Error: " + e.getMessage());
        }

    }

    protected void loadExternalBaseScript() throws Exception,Throwable{
        loadSyle("resource:///it/csi/jeegia/jeegfw/render/css/map.xcss");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/ext/jquery-1.2.6.min.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/ext/ui.core.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/ext/ui.draggable.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/ext/ui.resizable.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-jqutils.js");
        // Sources are split on "|" with empty tokens dropped, so "a.js|b.js" loads two scripts and
        // "a.js||" loads one; each token goes to loadScript as written.
        if(null!=additionalJquery && additionalJquery.trim().length()>0){
            StringTokenizer st = new StringTokenizer(additionalJquery,"|",false);
            while(st.hasMoreTokens()) {
                loadScript(st.nextToken());
            }
        }
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jquerynamespace/cahngeJqNamespace.js");
    }

    protected void loadWindowScript() throws Exception,Throwable{
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gis-windowutils.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-giswindow.js");
    }

    protected void loadTocScript() throws Exception,Throwable{
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gis-tocutils.js");
        loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gistoc.js");
    }

    protected void loadMapScript() throws Exception,Throwable{
    	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gis-maputils.js");
    	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gismap.js");
    }

    protected void loadToolbarScript() throws Exception,Throwable{
    	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gistoolbar.js");
    }
    protected void loadProgessScript() throws Exception,Throwable{
    	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-gisprogressbar.js");
    }

    protected void loadGenericUtilsScript() throws Exception,Throwable{
    	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/jeegfw-generic-utils.js");

    }

    /**
     * With the defaults this writes
     * simpleToggleAddCallBack('_Simpletoggle',ridimensionaTogglePanels); the ids are quoted, the
     * function is not.
     */
    protected void jsToggleCallback() throws Exception{
        JspWriter out = pageContext.getOut();
        if(addTogglePanelsCallBack){
            out.write("    simpleToggleAddCallBack('"+togglePanelsCallBackIds+"',"+togglePanelsCallBackFunction+");");
            out.write("\r\n");
        }
    }

    /**
     * Opens a script element with a CDATA section hidden behind a JavaScript line comment, left
     * open for closeJs. hasOl becomes the literal value of greasehasOpenlayers.
     */
    protected void jsBase(boolean hasOl) throws Exception {
    	JspWriter out = pageContext.getOut();
    	out.write("<script type=\"text/javascript\">//<![CDATA[");
    	out.write("\r\n");
    	out.write("    var greasehasOpenlayers="+hasOl+";");
    	out.write("    var finestre=new Array();");
    	out.write("    var tocs=new Array();");
    	out.write("    var mappe=new Array();");
    	out.write("    var progressBars=new Array();");
    	out.write("    var toolbar=new Toolbar();");
        if(sliderverticale){
	        out.write("    attviaSliderVerticale();");
        }
		if(treeastoc){
			out.write("    fixTreeForToc();");
			out.write("\r\n");
		}
		// With formId "f1" and the default ids this emits
		// addGreaseIconCloseToTogglePanels('f1','_Simpletoggle') in a ready handler; a null formId
		// is written as null inside the quotes. Values go in unescaped, so they must not contain a
		// single quote.
		if(null!=greasetoggleids && greasetoggleids.length()>0){
			out.write("  gisJQuery(document).ready(function(){\r\n");
			out.write("    addGreaseIconCloseToTogglePanels('"+formId+"','"+greasetoggleids+"');");
			out.write("  });");
			out.write("\r\n");
		}
    }

    /**
     * Ends the CDATA section and the script element that jsBase opened.
     */
    protected void closeJs() throws Exception{
    	JspWriter out = pageContext.getOut();
        out.write("\r\n");
        out.write("//]]></script>");
    }

    /**
     * Runs a LoadScriptTag for one source and adds a line break after it; it returns false in
     * every case.
     */
    protected boolean loadScript(String scriptSrc) throws Throwable{
    	JspWriter out = pageContext.getOut();
    	LoadScriptTag loadscripttag = new LoadScriptTag();
        loadscripttag.setPageContext(pageContext);
        loadscripttag.setParent(null);
        loadscripttag.setSrc(scriptSrc);
        int startResult = loadscripttag.doStartTag();
        // A buffered-body request is refused with a JspTagException; any other start result goes
        // straight to the end tag without evaluating a body.
        if (startResult != Tag.SKIP_BODY && startResult == BodyTag.EVAL_BODY_BUFFERED) {
            throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.LoadScriptTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        }
        if (loadscripttag.doEndTag() == Tag.SKIP_PAGE) {
            throw new SkipPageException();
        }
        loadscripttag.getParent();
        loadscripttag.release();
        out.write("\r\n");
    	return false;
    }

    /**
     * Same sequence as loadScript, with a LoadStyleTag for a stylesheet source.
     */
    protected boolean loadSyle(String styleSrc) throws Throwable{
    	JspWriter out = pageContext.getOut();
    	LoadStyleTag loadStyle = new LoadStyleTag();
    	loadStyle.setPageContext(pageContext);
    	loadStyle.setParent(null);
    	loadStyle.setSrc(styleSrc);
        int startResult = loadStyle.doStartTag();
        if (startResult != Tag.SKIP_BODY && startResult == BodyTag.EVAL_BODY_BUFFERED) {
            throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.LoadStyleTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        }
        if (loadStyle.doEndTag() == Tag.SKIP_PAGE) {
            throw new SkipPageException();
        }
        loadStyle.getParent();
        loadStyle.release();
        out.write("\r\n");
    	return false;
    }


    public Boolean getSliderverticale() {
		return sliderverticale;
	}

	public void setSliderverticale(Boolean sliderverticale) {
		this.sliderverticale = sliderverticale;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getGreasetoggleids() {
		return greasetoggleids;
	}

	public void setGreasetoggleids(String greasetoggleids) {
		this.greasetoggleids = greasetoggleids;
	}

	public Boolean getAddTogglePanelsCallBack() {
		return addTogglePanelsCallBack;
	}

	public void setAddTogglePanelsCallBack(Boolean addTogglePanelsCallBack) {
		this.addTogglePanelsCallBack = addTogglePanelsCallBack;
	}

    public String getAdditionalJquery() {
        return additionalJquery;
    }

    public void setAdditionalJquery(String additionalJquery) {
        this.additionalJquery = additionalJquery;
    }


}
