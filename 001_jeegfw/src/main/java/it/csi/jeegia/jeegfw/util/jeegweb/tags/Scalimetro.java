/*
 * Writes a scale bar: an outer block panel that holds a bar, an end marker for the bar and a text
 * panel. The text panel wraps an output text. The bar width and the text are EL expression strings
 * built from scalimetroObj. fromPlugins chooses whether those expressions look up
 * action.pluginsResult by key or read a property of action. doStartTag creates the outer panel and
 * hands it as parent to writeRighello and then writeMessaggio. Each of those starts, ends and
 * releases its own nested handlers and writes a CRLF after them.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.OutputTextTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;

public class Scalimetro extends TagSupport {

	/**
	 * The outer panel's id, and a prefix joined with no separator: "s" gives "sbarraScala",
	 * "sendbarraScala", "stestoBarraScalaContainer" and "stestoBarraScala".
	 */
	private String id = null;
	/**
	 * Inserted into the EL strings; with "scala" and fromPlugins true, the bar width is
	 * "#{action.pluginsResult['scala'].lunghezzaBarra}", and with fromPlugins false it is
	 * "#{action.scala.lunghezzaBarra}".
	 */
	private String scalimetroObj = null;
	/**
	 * When these are null the code uses the defaults "scalimetro", "righello", "righelloB" and
	 * "testoBarraScala" for the outer panel, the bar, the end marker and the text panel.
	 */
	private String styleClass = null;
	private String barClass = null;
	private String endBarClass = null;
	private String textClass = null;
	//indica se il valore del righello e del testodevono essere presi dal plugin o dai campi dinamici (risultati analisi)
	//in modo da gestire le due eventualità in unico tag.
	private Boolean fromPlugins = new Boolean(true);
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getScalimetroObj() {
		return scalimetroObj;
	}
	public void setScalimetroObj(String scalimetroObj) {
		this.scalimetroObj = scalimetroObj;
	}  
	
	
  /**
   * Nothing inside the outer panel is written if the panel's start tag skips its body, but the
   * panel's end tag still runs.
   */
  public int doStartTag() throws JspException {
  try
  {
    JspWriter out= pageContext.getOut();
	int retval = 0;

	org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel outputPanel = new  org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel();
	outputPanel.setPageContext(pageContext);
	outputPanel.setParent(null);
	outputPanel.setId(this.getId());
	outputPanel.setLayout("block");
	outputPanel.setStyleClass(this.getStyleClass() != null ? this.getStyleClass() : "scalimetro");
	retval = outputPanel.doStartTag();
	if (retval != outputPanel.SKIP_BODY)
	{
		if (retval == outputPanel.EVAL_BODY_BUFFERED)
		{
			throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel " +
			"does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		}
		out.write("\r\n");
		// fromPlugins is unboxed here, so a null value throws NullPointerException, which the
		// Throwable handler rethrows as a JspTagException.
		if(fromPlugins)
		{
			//disegna il righello
			writeRighello(outputPanel, "#{action.pluginsResult['"+scalimetroObj+"'].lunghezzaBarra}");
			//disegna il messaggio del testo
			writeMessaggio(outputPanel, "#{action.pluginsResult['"+scalimetroObj+"'].messaggio}");
		}else
		{
			//disegna il righello
			writeRighello(outputPanel, "#{action."+scalimetroObj+".lunghezzaBarra}");
			//disegna il messaggio del testo
			writeMessaggio(outputPanel, "#{action."+scalimetroObj+".messaggio}");
		}
	}
	if (outputPanel.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		throw new javax.servlet.jsp.SkipPageException();
	}
	outputPanel.getParent();
	outputPanel.release();

	// The tag's own JSP body is never evaluated.
	return Tag.SKIP_BODY;
  }
  catch(IOException e)
  {
    // Each failure other than SkipPageException, including a JspException, comes out as a
    // JspTagException with "IO Error: " and the original message; SkipPageException is rethrown
    // unchanged so the page stops.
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
  catch(Throwable e)
  {
    throw new JspTagException("IO Error: " + e.getMessage());
  }
  }
  
  
  /**
   * Output is finished in doStartTag, so the page simply continues.
   */
  public int doEndTag() throws JspTagException {
	  return Tag.EVAL_PAGE;
  }
  
  /**
   * Writes two empty sibling panels under parent: the bar and its end marker. Only the bar gets a
   * width, as the style text "width:" + lunghezza + "px", for example
   * "width:#{action.scala.lunghezzaBarra}px".
   */
  private void writeRighello(javax.servlet.jsp.tagext.Tag parent, String lunghezza) throws JspTagException, javax.servlet.jsp.SkipPageException, JspException, IOException {
	    JspWriter writer = pageContext.getOut();
		int ret = 0;
		
		AjaxOutputPanel outputPanel = new AjaxOutputPanel();
		outputPanel.setPageContext(pageContext);
		outputPanel.setParent(parent);
		outputPanel.setLayout("block");
		outputPanel.setId(this.getId()+"barraScala");
		outputPanel.setStyleClass(barClass == null? "righello":barClass );
		outputPanel.setStyle("width:"+lunghezza +"px");

		ret = outputPanel.doStartTag();
		// These panels have no body to write, so the start result is only checked for a buffering
		// request.
		if (ret != outputPanel.SKIP_BODY)
		{
			if (ret == outputPanel.EVAL_BODY_BUFFERED) {
				throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel" +
						" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
		}
		if (outputPanel.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			throw new javax.servlet.jsp.SkipPageException();
		}
		outputPanel.getParent();
		outputPanel.release();
		writer.write("\r\n");
		
		// The variable is reused for a new handler because the first panel has already been
		// released.
		outputPanel = new AjaxOutputPanel();
		outputPanel.setPageContext(pageContext);
		outputPanel.setParent(parent);
		outputPanel.setLayout("block");
		outputPanel.setId(this.getId()+"endbarraScala");
		outputPanel.setStyleClass(endBarClass==null?"righelloB":endBarClass);

		ret = outputPanel.doStartTag();
		if (ret != outputPanel.SKIP_BODY)
		{
			if (ret == outputPanel.EVAL_BODY_BUFFERED) {
				throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel" +
						" does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
		}
		if (outputPanel.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
			throw new javax.servlet.jsp.SkipPageException();
		}
		outputPanel.getParent();
		outputPanel.release();
		
		writer.write("\r\n");
  }
  
  /**
   * Wraps the message in its own block panel; the output text is written only when the panel does
   * not skip its body.
   */
  private void writeMessaggio(javax.servlet.jsp.tagext.Tag parent, String messaggio) throws JspTagException, javax.servlet.jsp.SkipPageException, JspException, IOException {
	  JspWriter writer = pageContext.getOut();
	  int ret = 0;
	  AjaxOutputPanel outputPanel = new AjaxOutputPanel();
	  outputPanel.setPageContext(pageContext);
	  outputPanel.setParent(parent);
	  outputPanel.setLayout("block");
	  outputPanel.setId(this.getId()+"testoBarraScalaContainer");
	  outputPanel.setStyleClass(textClass == null? "testoBarraScala":textClass);
	  ret=outputPanel.doStartTag();
	  if(ret !=AjaxOutputPanel.SKIP_BODY){

		  if (ret == AjaxOutputPanel.EVAL_BODY_BUFFERED) {
			  throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		  }
		  writeOutputText(this.getId()+"testoBarraScala",messaggio, outputPanel);
	  }

	  if (outputPanel.doEndTag() ==  javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
		  throw new javax.servlet.jsp.SkipPageException();
	  }
	  outputPanel.getParent();
	  outputPanel.release();
	  writer.write("\r\n");
  }
  
  
  /**
   * Writes one output text with the given id and value under parent, then ends and releases it and
   * adds a CRLF.
   */
  private void writeOutputText(String id, String value, javax.servlet.jsp.tagext.Tag parent) throws JspTagException, javax.servlet.jsp.SkipPageException, JspException, java.io.IOException {
	  JspWriter writer = pageContext.getOut();
	  int result=0; 

	  OutputTextTag outputText = new OutputTextTag();
	  outputText.setPageContext(pageContext);
	  outputText.setParent(parent);
	  outputText.setId(id);
	  outputText.setValue(value);
	  
	  result = outputText.doStartTag();
	  if (result !=  OutputTextTag.SKIP_BODY) {
		  if (result == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
			  throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		  }
	  }
	  if (outputText.doEndTag() ==  OutputTextTag.SKIP_PAGE) {
		  throw new javax.servlet.jsp.SkipPageException();
	  }
	  outputText.getParent();
	  outputText.release();
	  
	  writer.write("\r\n");

  }
  
  public String getBarClass() {
	  return barClass;
  }
  public void setBarClass(String barClass) {
	  this.barClass = barClass;
  }
  public String getEndBarClass() {
	  return endBarClass;
  }
  public void setEndBarClass(String endBarClass) {
	  this.endBarClass = endBarClass;
  }
  public String getStyleClass() {
	  return styleClass;
  }
  public void setStyleClass(String styleClass) {
	  this.styleClass = styleClass;
  }
  public String getTextClass() {
	  return textClass;
  }
  public void setTextClass(String textClass) {
	  this.textClass = textClass;
  }
public Boolean getFromPlugins() {
	return fromPlugins;
}
public void setFromPlugins(Boolean fromPlugins) {
	this.fromPlugins = fromPlugins;
}

	
}
