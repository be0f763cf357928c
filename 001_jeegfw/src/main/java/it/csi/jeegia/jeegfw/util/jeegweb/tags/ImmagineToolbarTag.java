/*
 * Renders one toolbar image button together with the client-side code that connects it to a
 * JavaScript toolbar object. doStartTag first copies each non-null attribute into the page context
 * under its own name. It then drives JSF and RichFaces tags by hand, in this order: two hidden
 * images carrying the hover and active image sources, a hidden text carrying the active flag, the
 * visible image, three jQuery bindings for click, mouseover and mouseout, and a verbatim script
 * that registers a ToolbarElement. Every generated id is built from id. This shared prefix is how
 * the bindings and the script find the visible image. All attributes must be set before
 * doStartTag, and isActive must not be null.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.OutputTextTag;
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

import org.richfaces.taglib.JQueryTag;

public class ImmagineToolbarTag extends TagSupport
{
    /**
     * Prefix for every generated id. For example, "zoom" gives zoom_toolbarObj,
     * zoom_toolbarObjJSClick and zoom_toolbarObj_imgOverVal. A null id is concatenated as the text
     * "null".
     */
    private String id = null;
    private String formId = null;
    private String alt = null;
    private String title = null;
    private String imgSrc = null;
    private String defaultClass = null;
    private String activeClass = null;
    private String overClass = null;
    /**
     * doStartTag calls toString on this value, so it has to be set.
     */
    private Boolean isActive = null;
    private Boolean isActivable = null;
    private String jsClickFunction = null;
    private String imgSrcOver=null;
    private String imgSrcActive=null;
    /**
     * Name of the JavaScript variable whose attiva, select, unselect and addObject functions the
     * generated code calls. doStartTag resets a null or blank value to "toolbar".
     */
    private String toolbarJsObject="toolbar";
    
    public String getToolbarJsObject() {return toolbarJsObject;}
    public void setToolbarJsObject(String toolbarJsObject) {this.toolbarJsObject = toolbarJsObject;}
    
    public String getActiveClass()	{		return activeClass;	}
    public void setActiveClass(String activeClass) {this.activeClass = activeClass;	}
    public String getAlt() {	return alt;	}
    public void setAlt(String alt) { this.alt = alt; }
    public String getDefaultClass() {return defaultClass;}
    public void setDefaultClass(String defaultClass) {this.defaultClass = defaultClass;}
    public String getFormId() {	return formId;	}
    public void setFormId(String formId) {this.formId = formId;	}
    public String getId() {	return id;	}
    public void setId(String id) {this.id = id;	}
    public String getImgSrc() {return imgSrc;}
    public void setImgSrc(String imgSrc) {	this.imgSrc = imgSrc;	}
    public String getImgSrcActive()	{		return imgSrcActive;	}
    public void setImgSrcActive(String imgSrcActive) {this.imgSrcActive = imgSrcActive;}
    public String getImgSrcOver() {		return imgSrcOver;	}
    public void setImgSrcOver(String imgSrcOver) {	this.imgSrcOver = imgSrcOver;	}
    public Boolean getIsActivable() {	return isActivable;	}
    public void setIsActivable(Boolean isActivable) {	this.isActivable = isActivable;	}
    public Boolean getIsActive() {	return isActive;	}
    public void setIsActive(Boolean isActive) {	this.isActive = isActive;	}
    public String getJsClickFunction() {	return jsClickFunction;	}
    public void setJsClickFunction(String jsClickFunction) {	this.jsClickFunction = jsClickFunction;	}
    public String getOverClass() { 	return overClass;	}
    public void setOverClass(String overClass) { this.overClass = overClass;}
    public String getTitle() { return title;}
    public void setTitle(String title) {this.title = title; }

    /**
     * Lets the rest of the page be evaluated.
     */
    public int doEndTag() throws JspTagException
    {
        return Tag.EVAL_PAGE;
    }

    public void doTag() throws JspException, IOException
    {
        String result = null;
        if(result == null){
            result = "2";
        }
    }

    public int doStartTag() throws JspException{
        // Only IOException and JspException are wrapped below, as JspTagException carrying only
        // the message. A page skip thrown in this block goes on to the page as it is.
        try{
        	// An attribute is stored only when it is non-null. A null attribute therefore does not
        	// clear a value of the same name that the page context already holds.
        	if(getId()!=null){
                pageContext.setAttribute("id" , getId());
        	}

        	if(getFormId()!=null){
                pageContext.setAttribute("formId" , getFormId());
            }
        	          
        	if(getAlt()!=null){
                pageContext.setAttribute("alt" , getAlt()); 
            }
        	
        	if(getTitle()!=null){
                pageContext.setAttribute("title" , getTitle()); 
            }
        	
        	if(getImgSrc()!=null){
                pageContext.setAttribute("imgSrc" , getImgSrc()); 
            }

        	if(getDefaultClass()!=null){
                pageContext.setAttribute("defaultClass" , getDefaultClass());
            }

        	if(getActiveClass()!=null){
                pageContext.setAttribute("activeClass" , getActiveClass());
            }

        	if(getOverClass()!=null){
                pageContext.setAttribute("overClass" , getOverClass());
            }
        	
        	if(getIsActivable()!=null){
                pageContext.setAttribute("isActivable" , getIsActivable()); 
            }


        	if(getIsActive()!=null){
                pageContext.setAttribute("isActive" , getIsActive()); 
            }

        	if(getJsClickFunction()!=null){
                pageContext.setAttribute("jsClickFunction" , getJsClickFunction());
            }

        	if(getImgSrcOver()!=null){
                pageContext.setAttribute("imgSrcOver" , getImgSrcOver());
            }

        	if(getImgSrcActive()!=null){
                pageContext.setAttribute("imgSrcActive" , getImgSrcActive());
            }
        	
        	// Whitespace counts as blank. For example, "  " trims to length 0 and becomes
        	// "toolbar".
        	if(null == toolbarJsObject || toolbarJsObject.trim().length()<=0)
        		toolbarJsObject = "toolbar";
        	
        	

        	// This variable is reassigned further down when the verbatim tag buffers its body.
        	JspWriter writer = pageContext.getOut();


            {

        		// Hidden image that holds the hover image source for the client script. rendered
        		// receives "false" when imgSrcOver is null, so no image is output then.
        		GraphicImageTag giTag = new GraphicImageTag ();
        		giTag.setPageContext(pageContext);
        		giTag.setParent(null);
        		
        		giTag.setId(this.getId() + "_toolbarObj_imgOverVal");
        		giTag.setValue ( getImgSrcOver() );
        		giTag.setStyle("display:none");
        		Boolean imgOV=getImgSrcOver()!=null;
        		giTag.setRendered(imgOV.toString());
        		int evalDoStartTag = giTag.doStartTag();
        		// Each helper tag is run the same way. Any non-skip start result is accepted
        		// except EVAL_BODY_BUFFERED, because these calls provide no body content to
        		// buffer.
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		// A SKIP_PAGE end result becomes a SkipPageException. The catch clauses below pass
        		// that exception on unchanged.
        		if ( giTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		giTag.getParent ();
        		// The helper is released after its end call, once all of its output has been
        		// written.
        		giTag.release();
        		
        		writer.write("\r\n");

        	}
            
        	
        	
        	{

        		GraphicImageTag giTag = new GraphicImageTag ();
        		giTag.setPageContext(pageContext);
        		giTag.setParent(null);
        		
        		// Hidden image that holds the active image source. Like the hover image, it is
        		// rendered only when its source is set.
        		giTag.setId(this.getId() + "_toolbarObj_imgActiveVal");
        		giTag.setValue ( getImgSrcActive() );
        		giTag.setStyle("display:none");
        		Boolean imgAct=getImgSrcActive()!=null;
        		giTag.setRendered(imgAct.toString());
        		int evalDoStartTag = giTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( giTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		giTag.getParent ();
        		giTag.release();
        		
        		writer.write("\r\n");
        	}
            
        	
        	{
        		OutputTextTag outputTextTag = new OutputTextTag ();
        		outputTextTag.setPageContext(pageContext);
        		outputTextTag.setParent(null);
        		outputTextTag.setId(this.getId() + "_toolbarObj_isActiveVal");
        		// Boolean.toString already gives "true" or "false". A null isActive throws
        		// NullPointerException here, and none of the catch clauses below handles it.
        		outputTextTag.setValue ( getIsActive().toString().toLowerCase() );
        		outputTextTag.setStyle("display:none");
        		int evalDoStartTag = outputTextTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class com.sun.faces.taglib.html_basic.OutputTextTag  does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( outputTextTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		outputTextTag.getParent ();
        		outputTextTag.release();
        		
        		writer.write("\r\n");

        	}
            
            
            
        	
            
        	{

        		// The visible button image. Its id, <id>_toolbarObj, is what the three jQuery
        		// bindings select and what the ToolbarElement refers to.
        		GraphicImageTag giTag = new GraphicImageTag ();
        		giTag.setPageContext(pageContext);
        		giTag.setParent(null);
        		giTag.setId ( this.getId ()+"_toolbarObj" );
        		giTag.setValue ( getImgSrc() );
        		giTag.setStyleClass(getDefaultClass());
        		giTag.setAlt(getAlt());
        		giTag.setTitle(getTitle());
        		int evalDoStartTag = giTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( giTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		giTag.getParent ();
        		giTag.release();
        		
        		writer.write("\r\n");

        	}
            

        	
        	{

        		JQueryTag jQueryTag = new JQueryTag ();
        		jQueryTag.setPageContext(pageContext);
        		jQueryTag.setParent(null);
        		jQueryTag.setId ( this.getId ()+"_toolbarObjJSClick" );
        		// For id "zoom" the selector is #zoom_toolbarObj.
        		jQueryTag.setSelector("#" + this.getId ()+"_toolbarObj");
        		// attiva runs before the custom code. For example, with object "toolbar" and
        		// jsClickFunction "doZoom();" the query is
        		// click(function(){toolbar.attiva(this);doZoom();}).
        		jQueryTag.setQuery("click(function(){" + toolbarJsObject + ".attiva(this);" + getJsClickFunction() + "})");
        		int evalDoStartTag = jQueryTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class class org.richfaces.taglib.JQueryTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( jQueryTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		jQueryTag.getParent ();
        		jQueryTag.release();
        		
        		writer.write("\r\n");

        	}
            

        	
        	{

        		JQueryTag jQueryTag = new JQueryTag ();
        		jQueryTag.setPageContext(pageContext);
        		jQueryTag.setParent(null);
        		jQueryTag.setId ( this.getId ()+"_toolbarObjJSOver" );
        		jQueryTag.setSelector("#" + this.getId ()+"_toolbarObj");
        		// Hovering over the image calls select on the toolbar object with the image
        		// element.
        		jQueryTag.setQuery("mouseover(function(){" + toolbarJsObject + ".select(this)})");
        		int evalDoStartTag = jQueryTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class class org.richfaces.taglib.JQueryTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( jQueryTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		jQueryTag.getParent ();
        		jQueryTag.release();
        		
        		writer.write("\r\n");

        	}
            

        	
        	{

        		JQueryTag jQueryTag = new JQueryTag ();
        		jQueryTag.setPageContext(pageContext);
        		jQueryTag.setParent(null);
        		jQueryTag.setId ( this.getId ()+"_toolbarObjJSOut" );
        		jQueryTag.setSelector("#" + this.getId ()+"_toolbarObj");
        		// Leaving the image calls unselect, which pairs with the select bound just above.
        		jQueryTag.setQuery("mouseout(function(){" + toolbarJsObject + ".unselect(this)})");
        		int evalDoStartTag = jQueryTag.doStartTag();
        		if (evalDoStartTag != Tag.SKIP_BODY)
        		{
        			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
        			{
        				throw new JspTagException ( "Since tag class class org.richfaces.taglib.JQueryTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
        			}
        		}
        		
        		if ( jQueryTag.doEndTag() == Tag.SKIP_PAGE )
        		{
        			throw new SkipPageException ();
        		}
        		jQueryTag.getParent ();
        		jQueryTag.release();
        		
        		writer.write("\r\n");

        	}
            

            {

               // The registration script is written as the verbatim tag's body, so the JSF tag
               // outputs it as written.
               VerbatimTag vbTag = new VerbatimTag();
               vbTag.setPageContext(pageContext);
               vbTag.setParent(null);
               
               int vbRes = vbTag.doStartTag();
               
               // If the start result is neither SKIP_BODY nor EVAL_BODY_INCLUDE, the body is
               // buffered. pushBody swaps in a BodyContent writer and hands it to the tag before
               // doInitBody. With EVAL_BODY_INCLUDE, the script goes straight to the page writer.
               if(vbRes!=Tag.SKIP_BODY){
                  if(vbRes!=BodyTag.EVAL_BODY_INCLUDE){
                     writer = pageContext.pushBody();
                     vbTag.setBodyContent((BodyContent)writer);
                     vbTag.doInitBody();
                  }
                  int evalDoAfterBody;
                  // The script is written again each time doAfterBody returns EVAL_BODY_AGAIN.
                  do{
                     writer.write("<script type=\"text/javascript\">//<![CDATA[");
	                 writer.write("\r\n");
                	 writer.write("  gisJQuery(document).ready(function(){\r\n");
	                 

	                 // Arguments in order: image id, form id, the three classes, the activable
	                 // flag, then the hover and active sources. The form id is always quoted. A
	                 // class or source is quoted when set and written as bare null when not, so
	                 // "btn" becomes 'btn'. The activable flag is written bare as true, false or
	                 // null.
	                 writer.write("    " + toolbarJsObject + ".addObject(new ToolbarElement('" + this.getId ()+"_toolbarObj',\r\n");
	                 writer.write("      '" + getFormId()+"',\r\n");
	                 writer.write("      " + (getDefaultClass()==null?null:"'"+getDefaultClass()+"'") + ",\r\n");
	                 writer.write("      " + (getOverClass()==null?null:"'"+getOverClass()+"'") + ",\r\n");
	                 writer.write("      " + (getActiveClass()==null?null:"'"+getActiveClass()+"'") + ",\r\n");
	                 writer.write("      " + getIsActivable() + ",\r\n");
	                 writer.write("      " + (getImgSrcOver()==null?null:"'"+getImgSrcOver()+"'") + ",\r\n");
	                 writer.write("      " + (getImgSrcActive()==null?null:"'"+getImgSrcActive()+"'") + "));\r\n");
	                 writer.write("  });");
	                 writer.write("\r\n");
	                 writer.write("//]]></script>");
	                 evalDoAfterBody = vbTag.doAfterBody();
                  }
                  while(evalDoAfterBody==BodyTag.EVAL_BODY_AGAIN);
                  // popBody must match the earlier pushBody so that the page writer is restored.
                  if(vbRes!=BodyTag.EVAL_BODY_INCLUDE)
                     writer  = pageContext.popBody();
               }
               if ( vbTag.doEndTag () == Tag.SKIP_PAGE ) { throw new SkipPageException (); }
               vbTag.getParent ();
               vbTag.release (); 
            }
        }
        catch(IOException e) {throw new JspTagException("IO Error: " + e.getMessage()); }
        catch(SkipPageException e) {throw e; }
        catch(JspException e) {throw new JspTagException("IO Error: " + e.getMessage()); }

        // Any body written between this tag's start and end is ignored.
        return Tag.SKIP_BODY;
    }
}
