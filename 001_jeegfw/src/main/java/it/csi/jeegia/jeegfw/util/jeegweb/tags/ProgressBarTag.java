/*
 * Writes a progress bar widget entirely from doStartTag by running nested JSF and Ajax4jsf tag
 * handlers by hand. It first emits a block panel, inside it a grid with no cell padding or
 * spacing, inside that a container panel, and inside that an image. After the panel it writes a
 * script block that builds a client-side progress bar object and adds it to a progressBars array.
 * The script also calls gisJQuery; neither name is defined here. All attributes must be set
 * through the setters before doStartTag runs, because every value is read during that call.
 */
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

public class ProgressBarTag extends TagSupport {
	
	/**
	 * Prefix for every nested component id; with "pb" the ids become "pb_progressBarBlock",
	 * "pb_progressBarTable", "pb_progressBarContainer" and "pb_progressBarImage". It is also the
	 * second script argument, and a null value yields ids such as "null_progressBarBlock".
	 */
	private String id = null;
	/**
	 * Quoted as the first argument of the script constructor; a null value becomes the text
	 * 'null'.
	 */
	private String formId = null;
	private String mappaId = null; 
	/**
	 * Style class of the outer block panel; tableClass, bodyClass and imageClass style the grid,
	 * the container panel and the image in the same way.
	 */
	private String styleClass = null;
	private String tableClass = null;
	private String bodyClass = null;
	private String imageClass = null;
	/**
	 * Passed as the image tag's value.
	 */
	private String imgUrl = null;
	/**
	 * Name of the JavaScript constructor to call; when it is null the script uses ProgressBar.
	 */
	private String progressBarJsClass = null;
	/**
	 * Written unquoted as the fourth constructor argument, so it must read as a JavaScript
	 * expression such as a number.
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
	
	/**
	 * All markup is already written in doStartTag, so this only lets the rest of the page run.
	 */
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
		int retval = 0;
		int evalDoAfterBody;

		// This handler has no parent tag, so it is the root of the nested chain, and every id
		// below is derived from this tag's id.
		AjaxOutputPanel blockPanel = new AjaxOutputPanel();
		blockPanel.setPageContext(pageContext);
		blockPanel.setParent(null);
		blockPanel.setId(this.getId()+"_progressBarBlock");

		blockPanel.setLayout("block");
		blockPanel.setStyleClass(this.getStyleClass());
		retval = blockPanel.doStartTag();

		// If the panel skips its body, the grid, container and image are not written at all, and
		// only the panel's end tag runs.
		if (retval != blockPanel.SKIP_BODY)
		{
		  // No body content is pushed for these handlers, so a buffered body result has nowhere to
		  // go and is refused.
		  if (retval == blockPanel.EVAL_BODY_BUFFERED) {
			throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		  }

		  out.write("\r\n");

		  PanelGridTag tableGrid = new PanelGridTag();
		  tableGrid.setPageContext(pageContext);
		  tableGrid.setParent(blockPanel);
		  tableGrid.setId(this.getId()+"_progressBarTable");
		  tableGrid.setStyleClass(this.getTableClass());
		  tableGrid.setCellpadding("0");
		  tableGrid.setCellspacing("0");
		  				
		  retval = tableGrid.doStartTag();
		  if (retval != tableGrid.SKIP_BODY)
		  {
			if (retval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
			  throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}

			out.write("\r\n");
			
			AjaxOutputPanel containerPanel = new AjaxOutputPanel();
			containerPanel.setPageContext(pageContext);
			containerPanel.setParent(tableGrid);
			containerPanel.setId(this.getId()+"_progressBarContainer");
			containerPanel.setLayout("block");
			containerPanel.setStyleClass(this.getBodyClass());
			
			
			retval = containerPanel.doStartTag();
			if (retval != containerPanel.SKIP_BODY)
			{
			  if (retval == containerPanel.EVAL_BODY_BUFFERED) {
				throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			  }

			  out.write("\r\n");
			
			  GraphicImageTag graphicImageTag = new GraphicImageTag();
			  graphicImageTag.setPageContext(pageContext);
			  graphicImageTag.setParent(containerPanel);
			  graphicImageTag.setId(this.getId()+"_progressBarImage");
			  graphicImageTag.setStyleClass(this.getImageClass());
			  graphicImageTag.setValue(this.getImgUrl());
			  
			  retval = graphicImageTag.doStartTag();
			  if (retval != graphicImageTag.SKIP_BODY)
			  {
				if (retval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
				  throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			  }
			  // The image has no body, so its end tag runs whatever its start tag returned.
			  if (graphicImageTag.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
				throw new SkipPageException();
			  }

			  // The parent value is discarded; release resets the handler, which is not used
			  // again.
			  graphicImageTag.getParent();
			  graphicImageTag.release();
			}
			if (containerPanel.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			  throw new SkipPageException();
			}

			containerPanel.getParent();
			containerPanel.release();
	
		  }
		  if (tableGrid.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			throw new SkipPageException();
		  }
		  tableGrid.getParent();
		  tableGrid.release();
		   
		}
		if (blockPanel.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		  throw new SkipPageException();
		}

		blockPanel.getParent();
		blockPanel.release();


		// The parent is null, so the verbatim block comes after the panel, as a sibling, rather
		// than inside it.
		VerbatimTag vbTag = new VerbatimTag();
		vbTag.setPageContext(pageContext);
		vbTag.setParent(null);

		retval = vbTag.doStartTag();
		if (retval != vbTag.SKIP_BODY)
		{
		  // When the verbatim tag asks for buffering, out becomes a pushed BodyContent so the
		  // script lands in the tag's body; the popBody further down restores the page writer.
		  if (retval != vbTag.EVAL_BODY_INCLUDE)
		  {
			out = pageContext.pushBody();
			vbTag.setBodyContent((BodyContent) out);
			vbTag.doInitBody();
		  }

		  // The do-while writes the script at least once and writes it again each time doAfterBody
		  // returns EVAL_BODY_AGAIN.
		  do
		  {
			out.write("<script type=\"text/javascript\">//<![CDATA[");									
			out.write("\r\n");
			out.write("  gisJQuery(document).ready(function(){\r\n");
			// With class "MyBar", form "f", id "pb", mappaId "m" and timeOut "-1", the line
			// written is: var progressBar=new MyBar('f','pb','m',-1);
			if (this.getProgressBarJsClass() != null) {
				out.write("    var progressBar=new " + this.getProgressBarJsClass() + "('" + this.getFormId() + "','" + this.getId() + "','" + this.getMappaId() + "'," + this.getTimeOut() + ");");
			}else {
				out.write("    var progressBar=new ProgressBar('" + this.getFormId() + "','" + this.getId() + "','" + this.getMappaId() + "'," + this.getTimeOut() + ");");
			}
	        out.write("    progressBars[progressBars.length]=progressBar;");		  
			out.write("  });");									
			out.write("\r\n");
			out.write("//]]></script>");								

			evalDoAfterBody = vbTag.doAfterBody();

		  }
		  while (evalDoAfterBody ==  javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);

		  if (retval != vbTag.EVAL_BODY_INCLUDE) {
			pageContext.popBody();
		  }
		}
		if (vbTag.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		  throw new SkipPageException();
		}

		vbTag.getParent();
		vbTag.release();

		// The tag's own JSP body is never evaluated; all output comes from the steps above.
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
