/*
 * Renders a floating, absolutely positioned window into a JSP page by driving JSF and Ajax4jsf tag
 * handlers by hand instead of declaring them in markup. doStartTag opens an outer block panel,
 * writes hidden inputs holding width, height and id, renders a header with an optional title and
 * optional buttons, then opens an inner content panel so the tag body renders inside it. doEndTag
 * closes the content panel, writes a footer with an optional resize handle, closes the outer panel
 * and emits a script that builds a JavaScript window object on document ready. The two open panels
 * live in fields between the two calls, so doStartTag must run before doEndTag on the same
 * instance. Each generated element id is the id attribute plus a fixed suffix.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.InputHiddenTag;
import com.sun.faces.taglib.html_basic.OutputTextTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;
import org.richfaces.taglib.ComponentControlTag;

public class WindowTag extends TagSupport {

	/**
	 * Both panels are opened during doStartTag (bodyPanel inside writeStartContent) and left open
	 * for doEndTag to close; doEndTag skips a panel whose field is null.
	 */
	private AjaxOutputPanel winPanel = null, bodyPanel = null;

	private String bodyClass;
	private String id = null;
	
	private String footerClass = null;
	private String postop = null;
	private String title = null;
	private String w = null;
	private String winJsClass = null;
	/**
	 * The string form of draggable, controls and resizable (true, false or null) goes straight
	 * into the JavaScript constructor call; controls and resizable are also converted with
	 * toString() when the header buttons and resize handle are written, so a null there raises a
	 * NullPointerException that the catch blocks turn into a JspTagException.
	 */
	private Boolean draggable=null;
	private String imgClose = null;
	private Boolean controls=null;
	private String imgMinimize = null;
	private String imgResize = null;
	private String formId=null;
	private String h = null;
	private String styleClass=null;
	private String posleft = null;
	private Boolean resizable=null;
	private String headerClass = null;
	/**
	 * Read through auto-unboxing in the class-building code, so it must not be set to null; when
	 * true, the RichFaces panel class names are put before any user classes on the window, header
	 * and footer.
	 */
	private Boolean addDefaultStyles=new Boolean(false);

	
	public String getBodyClass() {
		return bodyClass;
	}
	
	public void setBodyClass(String bodyClass) {
		this.bodyClass = bodyClass;
	}
	
	public Boolean getControls() {
		return controls;
	}

	public void setControls(Boolean controls) {
		this.controls = controls;
	}

	public Boolean getDraggable() {
		return draggable;
	}

	public void setDraggable(Boolean draggable) {
		this.draggable = draggable;
	}

	public String getFooterClass() {
		return footerClass;
	}

	public void setFooterClass(String footerClass) {
		this.footerClass = footerClass;
	}



	public String getFormId() {
		return formId;
	}



	public void setFormId(String formId) {
		this.formId = formId;
	}



	public String getH() {
		return h;
	}



	public void setH(String h) {
		this.h = h;
	}



	public String getHeaderClass() {
		return headerClass;
	}



	public void setHeaderClass(String headerClass) {
		this.headerClass = headerClass;
	}



	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getImgClose() {
		return imgClose;
	}



	public void setImgClose(String imgClose) {
		this.imgClose = imgClose;
	}



	public String getImgMinimize() {
		return imgMinimize;
	}



	public void setImgMinimize(String imgMinimize) {
		this.imgMinimize = imgMinimize;
	}



	public String getImgResize() {
		return imgResize;
	}



	public void setImgResize(String imgResize) {
		this.imgResize = imgResize;
	}



	public String getPosleft() {
		return posleft;
	}



	public void setPosleft(String posleft) {
		this.posleft = posleft;
	}



	public String getPostop() {
		return postop;
	}



	public void setPostop(String postop) {
		this.postop = postop;
	}



	public Boolean getResizable() {
		return resizable;
	}



	public void setResizable(Boolean resizable) {
		this.resizable = resizable;
	}



	public String getStyleClass() {
		return styleClass;
	}



	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}



	public String getTitle() {
		return title;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	public String getW() {
		return w;
	}



	public void setW(String w) {
		this.w = w;
	}

	public String getWinJsClass() {
		return winJsClass;
	}

	public void setWinJsClass(String winJsClass) {
		this.winJsClass = winJsClass;
	}
	
	
	/**
	 * Closes handlers in reverse order of opening: the content panel first, then the footer is
	 * written while the outer panel is still open, so the footer sits below the body inside the
	 * window.
	 */
	public int doEndTag() throws JspException {
		try {
			int ret=0;
			JspWriter out = pageContext.getOut();
			if (bodyPanel!=null){
				// A nested handler answering SKIP_PAGE becomes a SkipPageException, which the
				// dedicated catch rethrows unchanged so the container stops the page instead of
				// seeing a JspTagException.
				if (bodyPanel.doEndTag() == BodyTag.SKIP_PAGE)
					throw new SkipPageException();
				bodyPanel.getParent();
				bodyPanel.release();
			}
			if (winPanel!=null){
				writeFooter(winPanel);
				if (winPanel.doEndTag() == BodyTag.SKIP_PAGE)
					throw new SkipPageException();
				winPanel.getParent();
				winPanel.release();
			}
			
			
/*********************
  SCRIPT
*********************/
		    out.write("<script type=\"text/javascript\">//<![CDATA[");
		    out.write("\r\n");
		    // The constructor receives the window id, the form id and the ids of the two hidden
		    // inputs written in doStartTag (id plus width, id plus height), so these suffixes must
		    // stay in step with the ones used there.
		    out.write("  gisJQuery(document).ready(function(){\r\n");
		    	// With no winJsClass, BaseWindow is used; otherwise the given name is emitted
		    	// verbatim with the same arguments. Example: id map, formId f, controls true,
		    	// resizable false, draggable unset gives new
		    	// BaseWindow('map','f','mapwidth','mapheight',true,false,null).
		    	if (getWinJsClass()==null){
		    		out.write("    var curWin=new BaseWindow('"+getId()+"','"+getFormId()+"','"+getId()+"width','"+getId()+"height'," + getControls()+ "," + getResizable() + "," + getDraggable() +");\r\n");
		    	}else{
		    		out.write("    var curWin=new "+getWinJsClass()+"('"+getId()+"','"+getFormId()+"','"+getId()+"width','"+getId()+"height'," + getControls()+ "," + getResizable() + "," + getDraggable() +");\r\n");
		    	}
		    // The ready handler appends to a page-level finestre array, which must already be
		    // defined in the page or the script fails when it runs.
		    out.write("    finestre[finestre.length]=curWin;\r\n");
		    out.write("  });");
		    out.write("\r\n");
		    out.write("//]]></script>");

		    
		    return (EVAL_PAGE);

		}
		catch (IOException e) {
		      throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch(SkipPageException e)
		{
			throw e;
		}
		catch (Throwable e) {
		      // Every other failure is rethrown as a JspTagException with the same "IO Error" prefix.
		      throw new JspTagException("IO Error: " + e.getMessage());
		}
	}

	
	public void doTag() throws JspException, IOException {
		String value = null;
	    if (value == null){
	        value = "2";
	    }
	}
	
	/**
	 * Opens the outer panel, writes three hidden inputs (width, height, id) inside it, then the
	 * header, then opens the content panel; returning EVAL_BODY_INCLUDE makes the JSP body render
	 * straight into that still-open content panel.
	 */
	public int doStartTag() throws JspException {
		try {
			int ret=0;
			JspWriter out = pageContext.getOut();

/*********************
 FINESTRA
 *********************/
			String styleWin = "position:absolute;";
			// Missing top or left fall back to 0, while width is concatenated as given. Example:
			// postop unset, posleft 40, w 300 gives
			// position:absolute;top:0px;left:40px;overflow:hidden; width:300px;.
			styleWin += "top:" + ((getPostop() == null) ? "0" : getPostop()) + "px;";
			styleWin += "left:" + ((getPosleft() == null) ? "0" : getPosleft()) + "px;";
			styleWin += "overflow:hidden; width:" + getW() + "px;";
			// Example: addDefaultStyles true with styleClass win gives dr-pnl rich-panel win; with
			// defaults off and no styleClass the string stays empty and no class is set on the
			// panel.
			String styleClass="";
			if (getAddDefaultStyles())
				styleClass+="dr-pnl rich-panel";
			if (getStyleClass()!=null){
				if (styleClass.length()>0)
					styleClass+=" ";
				styleClass+=getStyleClass();
			}
			winPanel = new AjaxOutputPanel();
			winPanel.setPageContext(this.pageContext);
			// The outer panel gets no parent tag; every other handler created here is chained
			// below it through the parent argument of the writer methods.
			winPanel.setParent(null);
			winPanel.setLayout("block");
			// For id map the outer element id becomes mapwindow.
			winPanel.setId(getId()+"window");
			winPanel.setStyle(styleWin);
			if (styleClass.length()>0)
				winPanel.setStyleClass(styleClass);
			ret = winPanel.doStartTag();
			// the window body is always evaluated, even when the panel skips its own content
			if (ret == BodyTag.SKIP_BODY)
				return (BodyTag.EVAL_BODY_INCLUDE);
			else if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			
			// id winWidth
			writeInputHidden(getId()+"width",getW(),winPanel);
		    out.write("\r\n");
		    
			// id winHeight
			writeInputHidden(getId()+"height",getH(),winPanel);
		    out.write("\r\n");
		    
			// id winId
			writeInputHidden(getId() + "ID",getId(),winPanel);
		    out.write("\r\n");
/*********************
    HEADER
 *********************/
		    writeHeader(winPanel);
		    
		    out.write("\r\n");
		    // Leaves bodyPanel open on purpose; doEndTag is the one that finishes it.
		    writeStartContent(winPanel);
		    out.write("\r\n");
/*********************
    Body
*********************/
			return (BodyTag.EVAL_BODY_INCLUDE);
		}
		catch (IOException e) {
		      throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch(SkipPageException e)
		{
			throw e;
		}
		catch (Throwable e) {
		      // Any other failure is rethrown as a JspTagException carrying only the original
		      // message.
		      throw new JspTagException("IO Error: " + e.getMessage());
		}
	}

	public Boolean getAddDefaultStyles() {
		return addDefaultStyles;
	}


	public void setAddDefaultStyles(Boolean addDefaultStyles) {
		this.addDefaultStyles = addDefaultStyles;
	}


	/**
	 * Runs a complete start/end cycle on a new InputHiddenTag placed under parent and releases it,
	 * so each hidden input is finished before the next element is written.
	 */
	private void writeInputHidden(String id, String value, Tag parent)
	throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int result=0;
		InputHiddenTag hiddenTag = new InputHiddenTag();
		hiddenTag.setPageContext(this.pageContext);
		hiddenTag.setParent(parent);
		hiddenTag.setId(id);
		hiddenTag.setValue(value);
		result = hiddenTag.doStartTag();
		if (result == BodyTag.EVAL_BODY_BUFFERED) {
			if (BodyTag.EVAL_BODY_BUFFERED == 2)
				throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		}
		if (hiddenTag.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		hiddenTag.getParent();
		hiddenTag.release();
		out.write("\r\n");

	}

	/**
	 * Same start/end cycle as writeInputHidden but with an OutputTextTag; used only for the window
	 * title.
	 */
	private void writeOutputText(String id, String value, Tag parent)
	throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int result=0;
		OutputTextTag textTag = new OutputTextTag();
		textTag.setPageContext(this.pageContext);
		textTag.setParent(parent);
		textTag.setId(id);
		textTag.setValue(value);
		result = textTag.doStartTag();
		if (result == BodyTag.EVAL_BODY_BUFFERED) {
			if (BodyTag.EVAL_BODY_BUFFERED == 2)
				throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		}
		if (textTag.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		textTag.getParent();
		textTag.release();
		out.write("\r\n");

	}

	/**
	 * Unlike the other writers, this never calls doEndTag: the panel is kept in bodyPanel and
	 * stays open for the tag body. Example: w 300, h 200 gives width:300px; height:200px;. The
	 * body class is applied only when one is set.
	 */
	private void writeStartContent(Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		String styleClass=null;
		
		if (getBodyClass()!=null)
			styleClass=getBodyClass(); 

		bodyPanel = new AjaxOutputPanel();
		bodyPanel.setPageContext(this.pageContext);
		bodyPanel.setParent(parent);
		bodyPanel.setLayout("block");
		// The hide controls attached to the header buttons target this id, so a change here must
		// be matched in writeButtonImage.
		bodyPanel.setId(getId()+"mapWinContent");
		bodyPanel.setStyle("width:"+getW()+"px; height:"+getH()+"px;");
		if (styleClass!=null)
			bodyPanel.setStyleClass(styleClass);
		ret = bodyPanel.doStartTag();
		
		if (ret == BodyTag.EVAL_BODY_BUFFERED) {
			if (BodyTag.EVAL_BODY_BUFFERED == 2)
				throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		}
		
		out.write("\r\n");
	
	}
	
	/**
	 * Builds the header class from the defaults and headerClass as doStartTag does for the window,
	 * then renders the title and the buttons only when the panel does not skip its body; the title
	 * floats left and the buttons float right.
	 */
	private void writeHeader(Tag parent)
	throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		String styleClass="";		
		if (getAddDefaultStyles())
			styleClass+="dr-pnl-h rich-panel-header";
		if (getHeaderClass()!=null){
			if (styleClass.length()>0)
				styleClass+=" ";
			styleClass+=getHeaderClass();
		}
		AjaxOutputPanel panel = new AjaxOutputPanel();
		panel.setPageContext(this.pageContext);
		panel.setParent(parent);
		panel.setLayout("block");
		panel.setId(getId()+"window_header");
		// Unlike the outer window panel, the class is set even when the composed string is empty.
		panel.setStyleClass(styleClass);
		ret = panel.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

			writeTitle(panel);
			out.write("\r\n");
			writeHeaderButtons(panel);
			out.write("\r\n");
		}
		if (panel.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		panel.getParent();
		panel.release();
	
		out.write("\r\n");
	
	}
	
	/**
	 * Called from doEndTag after the content panel is closed and before the outer panel is closed;
	 * with default styles on, the footer gets dr-pnl-h followed by any footerClass.
	 */
	private void writeFooter(Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		String styleClass="";		
		if (getAddDefaultStyles())
			styleClass+="dr-pnl-h";
		if (getFooterClass()!=null){
			if (styleClass.length()>0)
				styleClass+=" ";
			styleClass+=getFooterClass();
		}
		AjaxOutputPanel panel = new AjaxOutputPanel();
		panel.setPageContext(this.pageContext);
		panel.setParent(parent);
		panel.setLayout("block");
		panel.setId(getId()+"mapWinFooter");
		panel.setStyleClass(styleClass);
		ret = panel.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			
			out.write("\r\n");
			
/*********************
Resize Button
 *********************/
			writeFooterButtons(panel);

			out.write("\r\n");
		}

		if (panel.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		panel.getParent();
		panel.release();
	
		out.write("\r\n");
	
	}
	
	private void writeTitle(Tag parent)
	throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		
		AjaxOutputPanel panel = new AjaxOutputPanel();
		panel.setPageContext(this.pageContext);
		panel.setParent(parent);
		panel.setLayout("block");
		panel.setId(getId()+"mapWinTitle");
		panel.setStyle("float:left;");
		// The rendered flag is the string true or false, so the title panel and its text appear
		// only when a title is set.
		panel.setRendered(new Boolean(getTitle()!=null).toString());
		ret = panel.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

			writeOutputText(getId()+"winTitle",getTitle(), panel);
			
			out.write("\r\n");
		}
		if (panel.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		panel.getParent();
		panel.release();
	
		out.write("\r\n");
	
	}

	private void writeFooterButtons(Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		
		AjaxOutputPanel panel = new AjaxOutputPanel();
		panel.setPageContext(this.pageContext);
		panel.setParent(parent);
		panel.setLayout("block");
		panel.setId(getId()+"mapWinResize");
		panel.setStyle("float:right;cursor: se-resize;;");
		// Rendered only when resizable is true; the handle image gets no click control because
		// writeButtonImage is called with hasControl false.
		panel.setRendered(getResizable().toString());
		ret = panel.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

			out.write("\r\n");
			// Falls back to the framework resize image when imgResize is not set.
			writeButtonImage(getId()+"mapWinresizeObk",
					getImgResize()==null?"/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/resize.gif":getImgResize(),
					null,
					false,
					panel);
			out.write("\r\n");
		}

		if (panel.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		panel.getParent();
		panel.release();
	
		out.write("\r\n");
	
	}
	
	private void writeHeaderButtons(Tag parent)
	throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		
		AjaxOutputPanel panel = new AjaxOutputPanel();
		panel.setPageContext(this.pageContext);
		panel.setParent(parent);
		panel.setLayout("block");
		panel.setId(getId()+"mapWinButtons");
		panel.setStyle("float:right;");
		// The whole button group is rendered only when controls is true.
		panel.setRendered(getControls().toString());
		// Both the minimize and close images are written with hasControl true, so a click on
		// either one hides the content panel; they differ only in image and style.
		ret = panel.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

/*********************
Minimize
 *********************/
			writeButtonImage(getId()+"mapWinButtonsObkMin",
					getImgMinimize()==null?"/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/close.gif":getImgMinimize(),
					"cursor:pointer;padding-right:2px;",
					true,
					panel);
			out.write("\r\n");

/*********************
Close
 *********************/
			writeButtonImage(getId()+"mapWinButtonsObk",
					getImgClose()==null?"/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/x_close.gif":getImgClose(),
					"cursor:pointer",
					true,
					panel);
			out.write("\r\n");
		}

		if (panel.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		panel.getParent();
		panel.release();
	
		out.write("\r\n");
	
	}

	/**
	 * Creates an image under parent, applying style only when not null; when hasControl is set and
	 * the image does not skip its body, a ComponentControlTag is nested inside it so the image
	 * drives another component on click.
	 */
	private void writeButtonImage(String id, String value, String style,
			boolean hasControl, Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException{
		JspWriter out = this.pageContext.getOut();
		int ret=0;
		
		GraphicImageTag theButton = new GraphicImageTag();
		theButton.setPageContext(this.pageContext);
		theButton.setParent(parent);
		theButton.setId(id);
		theButton.setValue(value);
		if (style!=null)
			theButton.setStyle(style);
		ret = theButton.doStartTag();
		if (ret != BodyTag.SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				if (BodyTag.EVAL_BODY_BUFFERED == 2)
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			
			// Click Event
			if (hasControl==true){
					ComponentControlTag controlTag = new ComponentControlTag();
					controlTag.setPageContext(this.pageContext);
					controlTag.setParent(theButton);
					controlTag.setEvent("onclick");
					// Points to the content panel id built in writeStartContent, so the click
					// hides the window body while the header stays visible.
					controlTag.setFor(getId()+"mapWinContent");
					// The control runs the hide operation on the onclick event of the image; the
					// control handler is ended and released before the image itself is ended.
					controlTag.setOperation("hide");
					int result = controlTag.doStartTag();
					if (result != BodyTag.SKIP_BODY) {
						if (result == BodyTag.EVAL_BODY_BUFFERED) {
							if (BodyTag.EVAL_BODY_BUFFERED == 2)
								throw new JspTagException("Since tag class org.richfaces.taglib.ComponentControlTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
						}
						out.write("\r\n");
					}
					if (controlTag.doEndTag() == BodyTag.SKIP_PAGE)
						throw new SkipPageException();
					controlTag.getParent();
					controlTag.release();
				
					out.write("\r\n");
			}
		}

		if (theButton.doEndTag() == BodyTag.SKIP_PAGE)
			throw new SkipPageException();
		theButton.getParent();
		theButton.release();
	
		out.write("\r\n");
	
	}


	

}
