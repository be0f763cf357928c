package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.PanelGridTag;
import com.sun.faces.taglib.jsf_core.VerbatimTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;

/**
 * JSP tag that renders a progress bar by driving other tags by hand: an outer ajax panel, a grid,
 * an inner panel holding the image, then a script that creates the client-side bar. Every child id
 * is derived from id; for id "pb" they are "pb_progressBarBlock", "pb_progressBarTable",
 * "pb_progressBarContainer" and "pb_progressBarImage".
 */
public class ProgressBarTag extends TagSupport {
	
	private String id = null;
	private String formId = null;
	private String mappaId = null; 
	private String styleClass = null;
	private String tableClass = null;
	private String bodyClass = null;
	private String imageClass = null;
	private String imgUrl = null;
	private String progressBarJsClass = null;
	/**
	 * Written unquoted into the script as the last constructor argument, so it must be a valid
	 * JavaScript expression.
	 */
	private String timeOut = "-1";
	
	
	public String getTimeOut() {
		return timeOut;
	}
	
	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}
	
	public String getProgressBarJsClass() {
		return progressBarJsClass;
	}
	
	public void setProgressBarJsClass(String progressBarJsClass) {
		this.progressBarJsClass = progressBarJsClass;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	@SuppressWarnings("unused")
	public void doTag() throws JspException, IOException {
		String dummy = null;
		if (dummy == null) {
			dummy = "2";
		}
	}
	
	/**
	 * All output happens here. Each nested tag is started after its parent and ended before it, so
	 * the generated markup closes in the right order. Every exception but a SkipPageException from a
	 * nested end tag, which goes on to the page, is rethrown as a JspTagException carrying only the
	 * message.
	 */
	public int doStartTag() throws JspException {
		try
		{
		  JspWriter out = pageContext.getOut();
		JspWriter devnullout= null;
		int retval = 0;
		int evalDoAfterBody;
		// Both names refer to the same writer, so these line breaks land in the page output.
		devnullout = out;

		AjaxOutputPanel ajaxoutputpanel1 = new AjaxOutputPanel();
		ajaxoutputpanel1.setPageContext(pageContext);
		// With no parent tag, the outer panel is the root of this generated tree, wherever this
		// tag sits on the page.
		ajaxoutputpanel1.setParent((Tag) null);
		ajaxoutputpanel1.setId(this.getId()+"_progressBarBlock");

		ajaxoutputpanel1.setLayout("block");
		ajaxoutputpanel1.setStyleClass(this.getStyleClass());
		retval = (int) ajaxoutputpanel1.doStartTag();

		if (retval != ajaxoutputpanel1.SKIP_BODY)
		{
		  // No BodyContent is pushed for these panels, so a buffered body could not be supplied.
		  if (retval == ajaxoutputpanel1.EVAL_BODY_BUFFERED) {
			throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		  }

		  devnullout.write("\r\n");

		  PanelGridTag panelgridtag1 = new PanelGridTag();
		  panelgridtag1.setPageContext(pageContext);
		  panelgridtag1.setParent(ajaxoutputpanel1);
		  panelgridtag1.setId(this.getId()+"_progressBarTable");
		  panelgridtag1.setStyleClass(this.getTableClass());
		  panelgridtag1.setCellpadding("0");
		  panelgridtag1.setCellspacing("0");
		  				
		  retval = (int) panelgridtag1.doStartTag();
		  if (retval != panelgridtag1.SKIP_BODY)
		  {
			if (retval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
			  throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

			devnullout.write("\r\n");
			
			AjaxOutputPanel ajaxoutputpanel2 = new AjaxOutputPanel();
			ajaxoutputpanel2.setPageContext(pageContext);
			ajaxoutputpanel2.setParent(panelgridtag1);
			ajaxoutputpanel2.setId(this.getId()+"_progressBarContainer");
			ajaxoutputpanel2.setLayout("block");
			ajaxoutputpanel2.setStyleClass(this.getBodyClass());
			
			
			retval = (int) ajaxoutputpanel2.doStartTag();
			if (retval != ajaxoutputpanel2.SKIP_BODY)
			{
			  if (retval == ajaxoutputpanel2.EVAL_BODY_BUFFERED) {
				throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			  }

			  devnullout.write("\r\n");
			
			  GraphicImageTag graphicImageTag = new GraphicImageTag();
			  graphicImageTag.setPageContext(pageContext);
			  graphicImageTag.setParent(ajaxoutputpanel2);
			  graphicImageTag.setId(this.getId()+"_progressBarImage");
			  graphicImageTag.setStyleClass(this.getImageClass());
			  graphicImageTag.setValue(this.getImgUrl());
			  
			  retval = (int) graphicImageTag.doStartTag();
			  if (retval != graphicImageTag.SKIP_BODY)
			  {
				if (retval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
				  throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			  }
			  if (graphicImageTag.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
				throw new SkipPageException();
			  }

			  graphicImageTag.getParent();
			  // Released only after doEndTag, so the instance is not reused while still open.
			  graphicImageTag.release();
			}
			if (ajaxoutputpanel2.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			  throw new SkipPageException();
			}

			ajaxoutputpanel2.getParent();
			ajaxoutputpanel2.release();
	
		  }
		  if (panelgridtag1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			throw new SkipPageException();
		  }
		  panelgridtag1.getParent();
		  panelgridtag1.release();
		   
		}
		if (ajaxoutputpanel1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		  throw new SkipPageException();
		}

		ajaxoutputpanel1.getParent();
		ajaxoutputpanel1.release();


		// Emits the script as raw text.
		VerbatimTag verbatimtag0 = new VerbatimTag();
		verbatimtag0.setPageContext(pageContext);
		verbatimtag0.setParent((Tag) null);

		retval = verbatimtag0.doStartTag();
		if (retval != verbatimtag0.SKIP_BODY)
		{
		  if (retval != verbatimtag0.EVAL_BODY_INCLUDE)
		  {
			// The writer becomes the pushed BodyContent, so the script is buffered. The popBody
			// below must run to restore the page writer.
			out = pageContext.pushBody();
			verbatimtag0.setBodyContent((BodyContent) out);
			verbatimtag0.doInitBody();
		  }

		  // The script is written again for as long as doAfterBody returns EVAL_BODY_AGAIN.
		  do
		  {
			out.write("<script type=\"text/javascript\">//<![CDATA[");									
			out.write("\r\n");
			// gisJQuery, the progressBars array and the chosen JS class must already exist on the
			// page when the ready handler runs.
			out.write("  gisJQuery(document).ready(function(){\r\n");
			// Arguments are quoted but not escaped, and a null value appears as 'null'. With
			// formId "f", id "pb", mappaId "m" and the default timeout, the output is new
			// ProgressBar('f','pb','m',-1);
			if (this.getProgressBarJsClass() != null) {
				out.write("    var progressBar=new " + this.getProgressBarJsClass() + "('" + this.getFormId() + "','" + this.getId() + "','" + this.getMappaId() + "'," + this.getTimeOut() + ");");
			}else {
				out.write("    var progressBar=new ProgressBar('" + this.getFormId() + "','" + this.getId() + "','" + this.getMappaId() + "'," + this.getTimeOut() + ");");
			}
	        out.write("    progressBars[progressBars.length]=progressBar;");		  
			out.write("  });");									
			out.write("\r\n");
			out.write("//]]></script>");								

			evalDoAfterBody = verbatimtag0.doAfterBody();

		  }
		  while (evalDoAfterBody ==  javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);

		  if (retval != verbatimtag0.EVAL_BODY_INCLUDE) {
			pageContext.popBody();
		  }
		}
		if (verbatimtag0.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		  throw new SkipPageException();
		}

		verbatimtag0.getParent();
		verbatimtag0.release();

		return Tag.SKIP_BODY;
		}
		catch(IOException e)
		{
		  throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch(SkipPageException e)
		{
			throw e;
		}
		catch(JspException e)
		{
		  throw new JspTagException("IO Error: " + e.getMessage());
		}
		catch(Throwable e) {
		  throw new JspTagException("IO Error: " + e.getMessage());
		}

	}

	public String getBodyClass() {
		return bodyClass;
	}

	public void setBodyClass(String bodyClass) {
		this.bodyClass = bodyClass;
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

	public String getImageClass() {
		return imageClass;
	}

	public void setImageClass(String imageClass) {
		this.imageClass = imageClass;
	}

	public String getMappaId() {
		return mappaId;
	}

	public void setMappaId(String mappaId) {
		this.mappaId = mappaId;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getTableClass() {
		return tableClass;
	}

	public void setTableClass(String tableClass) {
		this.tableClass = tableClass;
	}

}
