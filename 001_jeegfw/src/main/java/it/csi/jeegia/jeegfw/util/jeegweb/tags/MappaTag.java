/*
 * Renders a map widget from a JSP tag: doStartTag drives JSF and Ajax4jsf tag handlers by hand to
 * emit hidden fields bound to "#{action.<mappaObj>...}" properties, Ajax output panels, Ajax
 * JavaScript functions that call action-bean methods, and a closing script that builds the
 * client-side map object. Each nested handler goes through the same cycle: set page context and
 * parent, set attributes, doStartTag, write any children, doEndTag, release. Passing a handler as
 * parent nests the children inside it. Every tag attribute is read through its getter while
 * rendering, so all attributes must be set before doStartTag runs. The private helpers each render
 * one fragment through pageContext's current writer, and writeMapPanel assembles the stacked map
 * layers from the map-control, drawing and service-image helpers.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.InputHiddenTag;
import com.sun.faces.taglib.jsf_core.VerbatimTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.ActionParam;
import org.ajax4jsf.taglib.html.jsp.AjaxFunction;
import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;
import org.ajax4jsf.taglib.html.jsp.AjaxRepeat;

public class MappaTag extends TagSupport
{
	/**
	 * Suffix appended to most component ids, JavaScript function names and the map constructor's
	 * first argument, so each map on a page needs its own value; only hiddenIdServizioMapImages
	 * and repeat2 are not suffixed.
	 */
	private String id = null;
	/**
	 * Name of a property on the action bean, spliced into EL text. For example, mappaObj "mappa1"
	 * turns the map id field's value into "#{action.mappa1.idMap}".
	 */
	private String mappaObj = null;
	/**
	 * JavaScript constructor used for the client map object; when null the script falls back to
	 * MappaBase.
	 */
	private String mapJsClass = null;
	/**
	 * When set, navigation callbacks also rebind the tree "tocTree_<tocTreeId>",
	 * "<tocTreeId>visibilita" joins the re-render list, and the client map receives it through
	 * setIdToc.
	 */
	private String tocTreeId = null;
	/**
	 * Used only as the second constructor argument of the client map object.
	 */
	private String formId = null;
	/**
	 * Extra component ids, joined with a comma onto the re-render list of the start, full-extent,
	 * navigation and immediate-command functions.
	 */
	private String addReRender = null;
	/**
	 * Extra JavaScript appended after a ";" to the oncomplete code of the same four functions.
	 */
	private String addOnComplete = null;
	/**
	 * Extra ids, joined with a comma onto the re-render list of the per-service refresh functions
	 * built in writeRepeatJsFunction.
	 */
	private String addMapRefreshReRender = null;
	/**
	 * Extra JavaScript appended after a ";" to the oncomplete code of the per-service refresh
	 * functions.
	 */
	private String addMapRefreshOnComplete = null;
	public String getAddMapRefreshOnComplete() {
		return addMapRefreshOnComplete;
	}
	public void setAddMapRefreshOnComplete(String addMapRefreshOnComplete) {
		this.addMapRefreshOnComplete = addMapRefreshOnComplete;
	}
	public String getAddMapRefreshReRender() {
		return addMapRefreshReRender;
	}
	public void setAddMapRefreshReRender(String addMapRefreshReRender) {
		this.addMapRefreshReRender = addMapRefreshReRender;
	}
	public String getAddOnComplete() {
		return addOnComplete;
	}
	public void setAddOnComplete(String addOnComplete) {
		this.addOnComplete = addOnComplete;
	}
	public String getAddReRender() {
		return addReRender;
	}
	public void setAddReRender(String addReRender) {
		this.addReRender = addReRender;
	}
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMapJsClass() {
		return mapJsClass;
	}
	public void setMapJsClass(String mapJsClass) {
		this.mapJsClass = mapJsClass;
	}
	public String getMappaObj() {
		return mappaObj;
	}
	public void setMappaObj(String mappaObj) {
		this.mappaObj = mappaObj;
	}
	public String getTocTreeId() {
		return tocTreeId;
	}
	public void setTocTreeId(String tocTreeId) {
		this.tocTreeId = tocTreeId;
	}
	
    /**
     * Returns EVAL_PAGE, so the rest of the JSP is processed after this tag.
     */
    public int doEndTag() throws javax.servlet.jsp.JspTagException
    {
        return Tag.EVAL_PAGE;
    }
    public void doTag()
        throws javax.servlet.jsp.JspException, java.io.IOException
    {
        String varName = null;
        if(varName == null)
            varName = "2";
	}

	
	/**
	 * The output order matters. The hidden fields and panels come before the Ajax functions that
	 * re-render them, and the script that builds the JS map object comes last, after the map div
	 * exists. Any Throwable raised while rendering, but a page skip, reaches the caller as a
	 * JspTagException.
	 */
	@SuppressWarnings("deprecation")
	public int doStartTag()
    	throws JspException
	{
		try
		{
	        int _jspx_th_ajax_outputPanel_0_doStartTag = 0;
	        // Captured once here. The helpers call pageContext.getOut() themselves, so all of them
	        // write to the same current writer until the verbatim block below pushes a body.
	        JspWriter _jspx_out = pageContext.getOut();
	        // Parent null places these two fields at top level, outside envelopeBlock_ and
	        // dimBlock_. None of the re-render lists built in this class refresh them.
	        writeInputHidden("elencoServiziId_"+getId(),"#{action."+getMappaObj()+".elencoServiziId}",null);
	        writeInputHidden("mapId_"+getId(),"#{action."+getMappaObj()+".idMap}",null);
	        // First inline panel, envelopeBlock_<id>. Its id is the first entry of rerenderIds
	        // below, so each navigation response redraws the four extent fields it holds.
	        AjaxOutputPanel _jspx_th_ajax_outputPanel_0 = new AjaxOutputPanel();
	        _jspx_th_ajax_outputPanel_0.setPageContext(pageContext);
	        _jspx_th_ajax_outputPanel_0.setParent(null);
	        _jspx_th_ajax_outputPanel_0.setLayout("inline");
	        _jspx_th_ajax_outputPanel_0.setId("envelopeBlock_"+getId());
	        // Nested tag return codes: SKIP_BODY leaves the panel empty.
	        // EVAL_BODY_BUFFERED is rejected because these tags do not implement BodyTag.
	        // Any other value writes the children inline.
	        _jspx_th_ajax_outputPanel_0_doStartTag = _jspx_th_ajax_outputPanel_0.doStartTag();
	        if(_jspx_th_ajax_outputPanel_0_doStartTag != Tag.SKIP_BODY)
	        {
	            if(_jspx_th_ajax_outputPanel_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
	                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
	            else
	                _jspx_out.write("\r\n");
	            // Max x and y come from the envelope's nordest corner and min x and y from its
	            // sudovest corner, each read as a string property. Passing the panel as parent
	            // nests the fields inside it.
	            writeInputHidden("curUtmMaxx_"+getId(),"#{action."+getMappaObj()+".envelope.nordest.coordXStr}",_jspx_th_ajax_outputPanel_0);
	            _jspx_out.write("\r\n");
	            writeInputHidden("curUtmMaxy_"+getId(),"#{action."+getMappaObj()+".envelope.nordest.coordYStr}",_jspx_th_ajax_outputPanel_0);
	            _jspx_out.write("\r\n");
	            writeInputHidden("curUtmMinx_"+getId(),"#{action."+getMappaObj()+".envelope.sudovest.coordXStr}",_jspx_th_ajax_outputPanel_0);
	            _jspx_out.write("\r\n");
	            writeInputHidden("curUtmMiny_"+getId(),"#{action."+getMappaObj()+".envelope.sudovest.coordYStr}",_jspx_th_ajax_outputPanel_0);

	        }
	        // A doEndTag result of SKIP_PAGE is turned into a SkipPageException, which
	        // the catch below passes on, so the rest of the page is skipped.
	        if(_jspx_th_ajax_outputPanel_0.doEndTag() == Tag.SKIP_PAGE)
	            throw new SkipPageException();
	        _jspx_th_ajax_outputPanel_0.getParent();
	        // release follows doEndTag, and the next block creates a fresh AjaxOutputPanel instead
	        // of reusing this instance.
	        _jspx_th_ajax_outputPanel_0.release();
	        _jspx_out.write("\r\n");
	        //dimlogica mappa
	        _jspx_th_ajax_outputPanel_0 = new AjaxOutputPanel();
	        _jspx_th_ajax_outputPanel_0.setPageContext(pageContext);
	        _jspx_th_ajax_outputPanel_0.setParent(null);
	        _jspx_th_ajax_outputPanel_0.setLayout("inline");
	        // dimBlock_<id> carries dimx and dimy. Those are the same values the map layers use
	        // for their pixel width and height. This class never adds this panel's id to
	        // rerenderIds.
	        _jspx_th_ajax_outputPanel_0.setId("dimBlock_"+getId());
	        _jspx_th_ajax_outputPanel_0_doStartTag = _jspx_th_ajax_outputPanel_0.doStartTag();
	        if(_jspx_th_ajax_outputPanel_0_doStartTag != Tag.SKIP_BODY)
	        {
	            if(_jspx_th_ajax_outputPanel_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
	                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
	            else
	                _jspx_out.write("\r\n");
	            writeInputHidden("dimx_"+getId(),"#{action."+getMappaObj()+".dimx}",_jspx_th_ajax_outputPanel_0);
	            _jspx_out.write("\r\n");
	            writeInputHidden("dimy_"+getId(),"#{action."+getMappaObj()+".dimy}",_jspx_th_ajax_outputPanel_0);
	            _jspx_out.write("\r\n");
	        }
	        if(_jspx_th_ajax_outputPanel_0.doEndTag() == Tag.SKIP_PAGE)
	            throw new SkipPageException();
	        _jspx_th_ajax_outputPanel_0.getParent();
	        _jspx_th_ajax_outputPanel_0.release();
	        // Shared oncomplete code and re-render list for the navigation functions. With id "m1"
	        // and no options they are "refreshMaps('m1');" and "envelopeBlock_m1".
	        String jsoncomplete="refreshMaps('"+getId()+"');";
	        String rerenderIds="envelopeBlock_"+getId();
	        // With tocTreeId "t" the values become "refreshMaps('m1');rebindTOC('tocTree_t');" and
	        // "envelopeBlock_m1,tvisibilita".
	        if (null!=getTocTreeId())
	        {
	        	jsoncomplete+="rebindTOC('tocTree_"+getTocTreeId()+"');";
	        	rerenderIds=rerenderIds+","+getTocTreeId()+"visibilita";
	        }
	        if (null!=getAddReRender())rerenderIds+=","+getAddReRender();
	        // With addOnComplete "foo()" the code ends in ";;foo()". JavaScript accepts the extra
	        // ";" as an empty statement.
	        if (null!=getAddOnComplete())jsoncomplete+=";"+getAddOnComplete();
	        //startMap
	        writeSimpleJsFunction("FS_startMap"+getId(),"#{action.calcolaStartEnvelope}","startMap"+getId(),jsoncomplete,rerenderIds,"controlliMappa",null);
	        //fullextentsMap
	        writeSimpleJsFunction("FS_fullExtentsMap"+getId(),"#{action.calcolaMaxEnvelope}","fullExtMap"+getId(),jsoncomplete,rerenderIds,"controlliMappa",null);
	    //ramento onloadfunction
	        writeRepeatJsFunction(null);
	        _jspx_out.write("\r\n");
	    //write calcola navigazione
	        writeSimpleJsFunction("fnCalcolaNavigazione"+getId(),"#{action.calcolaNavigazione}","calcolaNavigazione_"+getId(),jsoncomplete,rerenderIds,"controlliMappa",null);
	        // Adds eseguiComandoImm_<id>, which also uses jsoncomplete and rerenderIds and posts
	        // the toolbar's immediate command with the request.
	        writeEseguiComandoImmJsFunction(jsoncomplete,rerenderIds);
	        //mapDiv
	        writeMapPanel();
	        // At this point the per-service refresh functions, the navigation functions and the
	        // map panel tree have all been written.
	        _jspx_out.write("\r\n");
	        // Click coordinates for calcolaNavigazione, bound to xclick and yclick. They are
	        // written at top level after the map panel.
	        writeInputHidden("calcolaNavigazione_xClick_"+getId(),"#{action."+getMappaObj()+".xclick}",null);
	        _jspx_out.write("\r\n");
	        writeInputHidden("calcolaNavigazione_yClick_"+getId(),"#{action."+getMappaObj()+".yclick}",null);
	        _jspx_out.write("\r\n");
	        // The client script is wrapped in f:verbatim so that it is emitted as literal markup
	        // in the JSF view.
	        VerbatimTag _jspx_th_f_verbatim_0 = new VerbatimTag();
	        _jspx_th_f_verbatim_0.setPageContext(pageContext);
	        _jspx_th_f_verbatim_0.setParent(null);
	        int _jspx_eval_f_verbatim_0 = _jspx_th_f_verbatim_0.doStartTag();
	        if(_jspx_eval_f_verbatim_0 != Tag.SKIP_BODY)
	        {
	            // Any start result other than EVAL_BODY_INCLUDE (here, the buffered case) sends
	            // the script into a pushed BodyContent, which the verbatim tag receives. popBody
	            // below must pair with this pushBody, or later page output would still go into the
	            // body buffer.
	            if(_jspx_eval_f_verbatim_0 != Tag.EVAL_BODY_INCLUDE)
	            {
	                _jspx_out = pageContext.pushBody();
	                _jspx_th_f_verbatim_0.setBodyContent((BodyContent)_jspx_out);
	                _jspx_th_f_verbatim_0.doInitBody();
	            }
	            // The loop repeats while doAfterBody returns EVAL_BODY_AGAIN. Each pass writes
	            // the whole script again.
	            do
	            {
	                // The "//<![CDATA[" and "//]]>" markers keep the script valid when the page is
	                // parsed as XML. Their leading "//" turns them into JavaScript comments.
	                _jspx_out.write("<script type=\"text/javascript\">//<![CDATA[");
	                _jspx_out.write("\r\n");
	                // gisJQuery(document).ready defers building the map until the DOM is loaded,
	                // so the theMap_<id> panels written earlier already exist.
	                _jspx_out.write("  gisJQuery(document).ready(function(){\r\n");
	                // Example: id "m1", formId "f" and no mapJsClass write "var mappa=new
	                // MappaBase('m1','f');".
	                if (getMapJsClass()!=null)
	                	_jspx_out.write("    var mappa=new "+getMapJsClass()+"('"+getId()+"','"+getFormId()+"');");
	                else
	                	_jspx_out.write("    var mappa=new MappaBase('"+getId()+"','"+getFormId()+"');");
	                if (getTocTreeId()!=null)
	                {
		                _jspx_out.write("\r\n");
		                _jspx_out.write("mappa.setIdToc('"+getTocTreeId()+"');");
	                }
	                // Appends the object to the page-level mappe array. That array must already
	                // exist when the ready handler runs.
	                _jspx_out.write("    mappe[mappe.length]=mappa;");
	                _jspx_out.write("  });");
	                _jspx_out.write("\r\n");
	                _jspx_out.write("//]]></script>");
	                int evalDoAfterBody = _jspx_th_f_verbatim_0.doAfterBody();
	                if(evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
	                    break;
	            } while(true);
	            // Same condition as the pushBody above, so the writer stack is restored only when
	            // it was pushed.
	            if(_jspx_eval_f_verbatim_0 != Tag.EVAL_BODY_INCLUDE)
	                pageContext.popBody();
	        }
	        if(_jspx_th_f_verbatim_0.doEndTag() == Tag.SKIP_PAGE)
	            throw new SkipPageException();
	        _jspx_th_f_verbatim_0.getParent();
	        _jspx_th_f_verbatim_0.release();
	        // SKIP_BODY means the JSP body of this tag is never evaluated; all of the markup comes
	        // from this method.
	        return Tag.SKIP_BODY;
		}
		catch (java.io.IOException e)
		{
			// Only the message text is carried into the JspTagException; the original exception is
			// not attached as its cause.
			throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch (javax.servlet.jsp.SkipPageException e)
		{
			// SkipPageException and JspTagException are both subclasses of JspException. Their
			// catches must come before the JspException one so they are rethrown as they are
			// rather than rewrapped.
			throw e;
		}
		catch (javax.servlet.jsp.JspTagException e)
		{
			throw e;
		}
		catch (javax.servlet.jsp.JspException e)
		{
			throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch (Throwable t)
		{
			// Catches runtime exceptions and errors raised by the nested handlers, including EL or
			// component failures.
			throw new JspTagException("IO Error: " + t.getMessage());
		}
	}
	/**
	 * Renders one h:inputHidden with the given client id and value expression, followed by CRLF. A
	 * null parent places it at top level, and a panel handler nests it inside that panel. The
	 * hidden input has no children, so its start result is only checked for the buffered case.
	 */
	private void writeInputHidden(String id, String value, javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_h_inputHidden_0_doStartTag = 0;
        InputHiddenTag _jspx_th_h_inputHidden_0 = new InputHiddenTag();
        _jspx_th_h_inputHidden_0.setPageContext(pageContext);
        _jspx_th_h_inputHidden_0.setParent(parent);
        _jspx_th_h_inputHidden_0.setId(id);
        _jspx_th_h_inputHidden_0.setValue(value);
        _jspx_th_h_inputHidden_0_doStartTag = _jspx_th_h_inputHidden_0.doStartTag();
        if(_jspx_th_h_inputHidden_0_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_h_inputHidden_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("com.sun.faces.taglib.html_basic.InputHiddenTag").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
        }
        if(_jspx_th_h_inputHidden_0.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_h_inputHidden_0.getParent();
        _jspx_th_h_inputHidden_0.release();
        _jspx_out.write("\r\n");
   }
	
	/**
	 * Renders one a:jsFunction. id is the component id, name the JavaScript function name,
	 * actionListener the EL method called on the server and coda the events queue. Null coda,
	 * onComplete or rerender leaves that AjaxFunction attribute at its default. Every call in this
	 * class passes a null parent, so the function sits at top level.
	 */
	private void writeSimpleJsFunction(String id,String actionListener,String name,String onComplete,String rerender,String coda,javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_a_function_1_doStartTag = 0;
        AjaxFunction _jspx_th_a_function_1 = new AjaxFunction();
        _jspx_th_a_function_1.setId(id);
        _jspx_th_a_function_1.setPageContext(pageContext);
        _jspx_th_a_function_1.setParent(parent);
        _jspx_th_a_function_1.setActionListener(actionListener);
        _jspx_th_a_function_1.setName(name);
        if(null!=coda)_jspx_th_a_function_1.setEventsQueue(coda);
        if(null!=onComplete)_jspx_th_a_function_1.setOncomplete(onComplete);
        if(null!=rerender)_jspx_th_a_function_1.setReRender(rerender);
        _jspx_th_a_function_1_doStartTag = _jspx_th_a_function_1.doStartTag();
        if(_jspx_th_a_function_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_a_function_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxFunction").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            else
                _jspx_out.write("\r\n");
        }
        if(_jspx_th_a_function_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_a_function_1.getParent();
        _jspx_th_a_function_1.release();
        _jspx_out.write("\r\n");
    }
	/**
	 * Renders the fixed function eseguiComandoImm_<id>, bound to calcolaNavigazioneImm on the
	 * controlliMappa queue, with one nested parameter. The parameter is written only when the
	 * function's start tag does not skip its body.
	 */
	private void writeEseguiComandoImmJsFunction(String onComplete,String rerender) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_a_function_1_doStartTag = 0;
        AjaxFunction _jspx_th_a_function_1 = new AjaxFunction();
        _jspx_th_a_function_1.setId("fnEseguiComandoImm"+getId());
        _jspx_th_a_function_1.setPageContext(pageContext);
        _jspx_th_a_function_1.setParent(null);
        _jspx_th_a_function_1.setActionListener("#{action.calcolaNavigazioneImm}");
        _jspx_th_a_function_1.setName("eseguiComandoImm_"+getId());
        _jspx_th_a_function_1.setEventsQueue("controlliMappa");
        if(null!=onComplete)_jspx_th_a_function_1.setOncomplete(onComplete);
        if(null!=rerender)_jspx_th_a_function_1.setReRender(rerender);
        _jspx_th_a_function_1_doStartTag = _jspx_th_a_function_1.doStartTag();
        if(_jspx_th_a_function_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_a_function_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxFunction").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            else
            {
                _jspx_out.write("\r\n");
                // Value and assignTo are the same expression, so the posted comandoImm value is
                // written back into #{action.toolbar.comandoImm} on the request.
                writeActionParam("comandoImm","#{action.toolbar.comandoImm}","#{action.toolbar.comandoImm}",_jspx_th_a_function_1);
            }
        }
        if(_jspx_th_a_function_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_a_function_1.getParent();
        _jspx_th_a_function_1.release();
        _jspx_out.write("\r\n");
    }
	/**
	 * Renders an a:actionParam under the given function handler. It has no body and writes no
	 * separator, so the caller controls any line breaks.
	 */
	private void writeActionParam(String name, String value, String assignTo, javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_a_param_0_doStartTag = 0;
        ActionParam _jspx_th_a_param_0 = new ActionParam();
        _jspx_th_a_param_0.setPageContext(pageContext);
        _jspx_th_a_param_0.setParent(parent);
        _jspx_th_a_param_0.setName(name);
        _jspx_th_a_param_0.setValue(value);
        // A null assignTo, as for the idMap parameter, sends the value with the request without
        // assigning it to a bean property.
        if(assignTo != null)
            _jspx_th_a_param_0.setAssignTo(assignTo);
        _jspx_th_a_param_0_doStartTag = _jspx_th_a_param_0.doStartTag();
        if(_jspx_th_a_param_0_doStartTag != Tag.SKIP_BODY && _jspx_th_a_param_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
            throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.ActionParam").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
        if(_jspx_th_a_param_0.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_a_param_0.getParent();
        _jspx_th_a_param_0.release();
    }
	/**
	 * Renders a top-level a:repeat over #{action.<mappaObj>.servizioMappa}, with each element
	 * exposed as "servizio". Inside it is one jsFunction that calls refreshMapSingleService. The
	 * function tag is created once, and the repeat renders it for each service in the list.
	 */
	private void writeRepeatJsFunction(javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_a_repeat_1_doStartTag = 0;
        AjaxRepeat _jspx_th_a_repeat_1 = new AjaxRepeat();
        _jspx_th_a_repeat_1.setPageContext(pageContext);
        _jspx_th_a_repeat_1.setParent(null);
        _jspx_th_a_repeat_1.setId("repeat_onloadFunction"+getId());
        _jspx_th_a_repeat_1.setFirst("0");
        _jspx_th_a_repeat_1.setValue("#{action."+getMappaObj()+".servizioMappa}");
        _jspx_th_a_repeat_1.setVar("servizio");
        _jspx_th_a_repeat_1_doStartTag = _jspx_th_a_repeat_1.doStartTag();
        if(_jspx_th_a_repeat_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_a_repeat_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxRepeat").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
            AjaxFunction _jspx_th_a_function_2 = new AjaxFunction();
            _jspx_th_a_function_2.setPageContext(pageContext);
            _jspx_th_a_function_2.setParent(_jspx_th_a_repeat_1);
            _jspx_th_a_function_2.setId("fn"+getId());
            _jspx_th_a_function_2.setActionListener("#{action.refreshMapSingleService}");
            // The name embeds #{servizio.idServizio}, so each row's function carries its own
            // service id. For example, with id "m1" and service 7 the name is onloadFunction_m1_7.
            _jspx_th_a_function_2.setName("onloadFunction_"+getId()+"_#{servizio.idServizio}");
            // Client-id path from the servizziID_<id> repeat to its immaginiServizi_<id> panel.
            // With id "m1" this is "servizziID_m1:immaginiServizi_m1", so a refresh redraws
            // service image panels rather than the whole map.
            String rerenders="servizziID_"+getId()+":immaginiServizi_"+getId();
            if (getAddMapRefreshReRender()!=null) rerenders+=","+getAddMapRefreshReRender();
            String jsfunctionA="refreshNext('"+getId()+"');disableDefBorswerEvents();hideProgressBars('"+getId()+"','#{servizio.idServizio}');";
            // jsfunctionB is always built, but it is used only when tocTreeId is set. It adds
            // updatetocStatus on "tocTree_<tocTreeId>" for the refreshed service.
            String jsfunctionB=jsfunctionA+"updatetocStatus('tocTree_"+getTocTreeId()+"','#{servizio.idServizio}');";
            if (getAddMapRefreshOnComplete()!=null)
            {
	            jsfunctionA+=";"+getAddMapRefreshOnComplete();
	            jsfunctionB+=";"+getAddMapRefreshOnComplete();
            }
            // Example: id "m1" with tocTreeId "t" gives
            // "refreshNext('m1');disableDefBorswerEvents();hideProgressBars('m1','#{servizio.idServizio}');updatetocStatus('tocTree_t','#{servizio.idServizio}');".
            if(null!=getTocTreeId())_jspx_th_a_function_2.setOncomplete(jsfunctionB);
            else _jspx_th_a_function_2.setOncomplete(jsfunctionA);
            _jspx_th_a_function_2.setReRender(rerenders);
            int _jspx_th_a_function_2_doStartTag = _jspx_th_a_function_2.doStartTag();
            if(_jspx_th_a_function_2_doStartTag != Tag.SKIP_BODY)
            {
                if(_jspx_th_a_function_2_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                    throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxFunction").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
                _jspx_out.write("\r\n");
                // The service id is assigned to #{action.strIdCurServizio} before
                // refreshMapSingleService runs. The map id is sent only as a value.
                writeActionParam("idServizio","#{servizio.idServizio}","#{action.strIdCurServizio}",_jspx_th_a_function_2);
                writeActionParam("idMap","#{action."+getMappaObj()+".idMap}",null,_jspx_th_a_function_2);
            }
            if(_jspx_th_a_function_2.doEndTag() == Tag.SKIP_PAGE)
                throw new SkipPageException();
            _jspx_th_a_function_2.getParent();
            _jspx_th_a_function_2.release();
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
        }
        if(_jspx_th_a_repeat_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_a_repeat_1.getParent();
        _jspx_th_a_repeat_1.release();
    }
	/**
	 * Factory that prepares an output panel without starting it; the caller must run doStartTag,
	 * doEndTag and release. A null layout or style is not set, so the panel keeps its default.
	 */
	private AjaxOutputPanel getNewOutputPanel(String id, String layout, String style, javax.servlet.jsp.tagext.Tag parent)
	{
        AjaxOutputPanel _jspx_th_ajax_outputPanel = new AjaxOutputPanel();
        _jspx_th_ajax_outputPanel.setPageContext(pageContext);
        _jspx_th_ajax_outputPanel.setParent(parent);
        _jspx_th_ajax_outputPanel.setId(id);
        if(layout != null)
            _jspx_th_ajax_outputPanel.setLayout(layout);
        if(style != null)
            _jspx_th_ajax_outputPanel.setStyle(style);
        return _jspx_th_ajax_outputPanel;
	}
	
	/**
	 * Renders an output panel that has no children.
	 */
	private void writeSimplePanel(String id, String layout, String style, javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_ajax_outputPanel_0_doStartTag = 0;
        AjaxOutputPanel _jspx_th_ajax_outputPanel_0=getNewOutputPanel(id, layout, style, parent);
        _jspx_th_ajax_outputPanel_0_doStartTag = _jspx_th_ajax_outputPanel_0.doStartTag();
        if(_jspx_th_ajax_outputPanel_0_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_ajax_outputPanel_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
        }
        if(_jspx_th_ajax_outputPanel_0.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_0.getParent();
        _jspx_th_ajax_outputPanel_0.release();
    }
	
	/**
	 * Renders the theMap_<id> container, a relatively positioned block sized from dimx and dimy,
	 * with overflow hidden. Its child layers are absolutely positioned at top 0 and left 0 inside
	 * it, so they overlap exactly.
	 */
	private void writeMapPanel() throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_ajax_outputPanel_0_doStartTag = 0;
        // Example: with dimx 800 and dimy 600 the EL in the style gives "width:800px;
        // height:600px".
        AjaxOutputPanel _jspx_th_ajax_outputPanel_0 = getNewOutputPanel("theMap_"+getId(), "block","overflow: hidden;padding:0px; margin:0px; position:relative; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px", null);
        _jspx_th_ajax_outputPanel_0_doStartTag = _jspx_th_ajax_outputPanel_0.doStartTag();
        if(_jspx_th_ajax_outputPanel_0_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_ajax_outputPanel_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
            // Stacking by z-index: the control layer is at 80, the drawing layer at 70 and the EDT
            // layer at 60. Service images sit at ordine*5 plus each image's deltaz, so as long as
            // those values stay below 60 the control and drawing layers remain on top.
            writeMapControl(_jspx_th_ajax_outputPanel_0);
            _jspx_out.write("\r\n");
            writePanelCatalogDisegno(_jspx_th_ajax_outputPanel_0);
            _jspx_out.write("\r\n");
            _jspx_out.write("\r\n");
            writePanelCatalogImgServizi(_jspx_th_ajax_outputPanel_0);
            _jspx_out.write("\r\n");
        }
        if(_jspx_th_ajax_outputPanel_0.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_0.getParent();
        _jspx_th_ajax_outputPanel_0.release();
    }
	/**
	 * Renders the empty control layer mapControl_<id>, with the jeegfwMapControlBackground style
	 * class, at z-index 80 over the whole map area.
	 */
	private void writeMapControl(javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_ajax_outputPanel_1_doStartTag = 0;
        AjaxOutputPanel _jspx_th_ajax_outputPanel_1 = getNewOutputPanel("mapControl_"+getId(), "block","padding:0px;z-index:80; margin:0px; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px; position:absolute; top:0px; left:0px;", parent);
        _jspx_th_ajax_outputPanel_1.setStyleClass("jeegfwMapControlBackground");
        _jspx_th_ajax_outputPanel_1_doStartTag = _jspx_th_ajax_outputPanel_1.doStartTag();
        if(_jspx_th_ajax_outputPanel_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_ajax_outputPanel_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
        }
        if(_jspx_th_ajax_outputPanel_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_1.getParent();
        _jspx_th_ajax_outputPanel_1.release();
    }
	/**
	 * Renders the inline imgcat_dis_<id> wrapper holding the empty drawing layer mapDisegno_<id>
	 * at z-index 70.
	 */
	private void writePanelCatalogDisegno(javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_ajax_outputPanel_1_doStartTag = 0;
        AjaxOutputPanel _jspx_th_ajax_outputPanel_1 = getNewOutputPanel("imgcat_dis_"+getId(),"inline",null, parent);
        _jspx_th_ajax_outputPanel_1_doStartTag = _jspx_th_ajax_outputPanel_1.doStartTag();
        if(_jspx_th_ajax_outputPanel_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_ajax_outputPanel_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
            writeSimplePanel("mapDisegno_"+getId(), "block", "padding:0px;z-index:70; margin:0px; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px; position:absolute; top:0px; left:0px;", _jspx_th_ajax_outputPanel_1);
        }
        if(_jspx_th_ajax_outputPanel_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_1.getParent();
        _jspx_th_ajax_outputPanel_1.release();
    }

    /**
     * Builds imgcat_srv_<id> → repeat servizziID_<id> over the services → panel
     * immaginiServizi_<id> per service → repeat repeat2 over that service's images → one
     * graphicImage per image. Then an EDT panel is added inside imgcat_srv_<id>. Each handler's
     * doEndTag runs only after all of its children have ended.
     */
    private void writePanelCatalogImgServizi(javax.servlet.jsp.tagext.Tag parent) throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter _jspx_out = pageContext.getOut();
        int _jspx_th_ajax_outputPanel_1_doStartTag = 0;
        AjaxOutputPanel _jspx_th_ajax_outputPanel_1 = getNewOutputPanel("imgcat_srv_"+getId(),"inline",null, parent);
        _jspx_th_ajax_outputPanel_1_doStartTag = _jspx_th_ajax_outputPanel_1.doStartTag();
        if(_jspx_th_ajax_outputPanel_1_doStartTag != Tag.SKIP_BODY)
        {
            if(_jspx_th_ajax_outputPanel_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
            _jspx_out.write("\r\n");
            org.ajax4jsf.taglib.html.jsp.AjaxRepeat _jspx_th_a_repeat_0 = new org.ajax4jsf.taglib.html.jsp.AjaxRepeat();
            _jspx_th_a_repeat_0.setPageContext(pageContext);
            _jspx_th_a_repeat_0.setParent(_jspx_th_ajax_outputPanel_1);
            _jspx_th_a_repeat_0.setId("servizziID_"+getId());
            _jspx_th_a_repeat_0.setFirst("0");
            _jspx_th_a_repeat_0.setValue("#{action."+getMappaObj()+".servizioMappa}");
            _jspx_th_a_repeat_0.setVar("servizio");
            // ajaxKeys limits an Ajax re-render of this repeat to the rows whose keys
            // #{action.idCurServizio} returns, so a per-service refresh does not redraw every
            // service.
            _jspx_th_a_repeat_0.setAjaxKeys("#{action.idCurServizio}");
            int _jspx_th_a_repeat_0_doStartTag = _jspx_th_a_repeat_0.doStartTag();
            if(_jspx_th_a_repeat_0_doStartTag != Tag.SKIP_BODY)
            {
                if(_jspx_th_a_repeat_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                    throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxRepeat").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
                _jspx_out.write("\r\n");
                // Each service panel is stacked at ordine*5; for example, ordine 3 gives z-index
                // 15. opacity applies the service's transparency, and filter:alpha(opacity=...)
                // repeats it with ieOpacity for old Internet Explorer.
                AjaxOutputPanel _jspx_th_ajax_outputPanel_2 = getNewOutputPanel("immaginiServizi_"+getId(),"block","width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px; position:absolute; top:0px; left:0px; z-index:#{(servizio.ordine*5)};opacity:#{servizio.opacity};filter:alpha(opacity=#{servizio.ieOpacity})", _jspx_th_a_repeat_0);
                int _jspx_th_ajax_outputPanel_2_doStartTag = _jspx_th_ajax_outputPanel_2.doStartTag();
                if(_jspx_th_ajax_outputPanel_2_doStartTag != Tag.SKIP_BODY)
                {
                    if(_jspx_th_ajax_outputPanel_2_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                        throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
                    _jspx_out.write("\r\n");
                    // The service id is written as a hidden input inside each service panel, so it
                    // is redrawn together with that panel.
                    writeInputHidden("hiddenIdServizioMapImages","#{servizio.idServizio}",_jspx_th_ajax_outputPanel_2);
                    org.ajax4jsf.taglib.html.jsp.AjaxRepeat _jspx_th_a_repeat_1 = new org.ajax4jsf.taglib.html.jsp.AjaxRepeat();
                    _jspx_th_a_repeat_1.setPageContext(pageContext);
                    _jspx_th_a_repeat_1.setParent(_jspx_th_ajax_outputPanel_2);
                    _jspx_th_a_repeat_1.setId("repeat2");
                    _jspx_th_a_repeat_1.setFirst("0");
                    // The inner repeat iterates #{servizio.images}, using the service variable of
                    // the outer row.
                    _jspx_th_a_repeat_1.setValue("#{servizio.images}");
                    _jspx_th_a_repeat_1.setVar("immagine");
                    int _jspx_th_a_repeat_1_doStartTag = _jspx_th_a_repeat_1.doStartTag();
                    if(_jspx_th_a_repeat_1_doStartTag != Tag.SKIP_BODY)
                    {
                        if(_jspx_th_a_repeat_1_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                            throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxRepeat").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
                        _jspx_out.write("\r\n");
                        GraphicImageTag _jspx_th_h_graphicImage_0 = new GraphicImageTag();
                        _jspx_th_h_graphicImage_0.setPageContext(pageContext);
                        _jspx_th_h_graphicImage_0.setParent(_jspx_th_a_repeat_1);
                        _jspx_th_h_graphicImage_0.setValue("#{immagine.imageUrl}");
                        // Image z-index is ordine*5 plus deltaz. With ordine 3 and deltaz 2 it is
                        // 17, placing the image above its service panel's base of 15. Top and left
                        // offsets position it inside the map area.
                        _jspx_th_h_graphicImage_0.setStyle("position:absolute; top:#{immagine.offsetTop}px; left:#{immagine.offsetLeft}px;z-index:#{(servizio.ordine*5)+immagine.deltaz}");
                        _jspx_th_h_graphicImage_0.setWidth("#{immagine.dimxStr}");
                        _jspx_th_h_graphicImage_0.setHeight("#{immagine.dimyStr}");
                        int _jspx_th_h_graphicImage_0_doStartTag = _jspx_th_h_graphicImage_0.doStartTag();
                        if(_jspx_th_h_graphicImage_0_doStartTag != Tag.SKIP_BODY && _jspx_th_h_graphicImage_0_doStartTag == BodyTag.EVAL_BODY_BUFFERED)
                            throw new JspTagException((new StringBuilder()).append("Since tag class ").append("com.sun.faces.taglib.html_basic.GraphicImageTag").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
                        if(_jspx_th_h_graphicImage_0.doEndTag() == Tag.SKIP_PAGE)
                            throw new SkipPageException();
                        _jspx_th_h_graphicImage_0.getParent();
                        _jspx_th_h_graphicImage_0.release();
                        _jspx_out.write("\r\n");
                    }
                    if(_jspx_th_a_repeat_1.doEndTag() == Tag.SKIP_PAGE)
                        throw new SkipPageException();
                    _jspx_th_a_repeat_1.getParent();
                    _jspx_th_a_repeat_1.release();
                }
                if(_jspx_th_ajax_outputPanel_2.doEndTag() == Tag.SKIP_PAGE)
                    throw new SkipPageException();
                _jspx_th_ajax_outputPanel_2.getParent();
                _jspx_th_ajax_outputPanel_2.release();
            }
            if(_jspx_th_a_repeat_0.doEndTag() == Tag.SKIP_PAGE)
                throw new SkipPageException();
            _jspx_th_a_repeat_0.getParent();
            _jspx_th_a_repeat_0.release();
        }
        // The EDT layer, at z-index 60, is a child of imgcat_srv_<id> placed after the services
        // repeat. Unlike the repeat, it is rendered even when that panel's doStartTag returns
        // SKIP_BODY.
        AjaxOutputPanel _jspx_th_ajax_outputPanel_1b = getNewOutputPanel("imgcat_EDT_"+getId(),"block","position:absolute;top:0px;left:0px;z-index:60", _jspx_th_ajax_outputPanel_1);
        int _jspx_eval_ajax_outputPanel_1b = _jspx_th_ajax_outputPanel_1b.doStartTag();
        if(_jspx_eval_ajax_outputPanel_1b != Tag.SKIP_BODY)
            if(_jspx_eval_ajax_outputPanel_1b == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException((new StringBuilder()).append("Since tag class ").append("org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel").append(" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED").toString());
        if(_jspx_th_ajax_outputPanel_1b.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_1b.getParent();
        _jspx_th_ajax_outputPanel_1b.release();        
        //FINEEDT
        if(_jspx_th_ajax_outputPanel_1.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        _jspx_th_ajax_outputPanel_1.getParent();
        _jspx_th_ajax_outputPanel_1.release();
    }
}
