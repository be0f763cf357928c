/*
 * Writes, when the start tag runs, an inline script that waits for the document to be ready
 * through gisJQuery. Once ready, the script sets the default map commands, extends them, and
 * passes the fitToParent flag to impostaFitToParent. When startSingleMap is true, it also calls
 * the setup function of the first map in the page's mappe array. The script goes through a
 * VerbatimTag driven by hand and is buffered in a pushed BodyContent when the verbatim tag asks
 * for it. loadScript runs a LoadScriptTag for one source in the same way.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags.ol;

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

import org.ajax4jsf.taglib.html.jsp.LoadScriptTag;

public class GisStopTag extends TagSupport {

	/**
	 * Null and false both emit impostaFitToParent(false), and only true emits true.
	 */
	private Boolean fitToParent = new Boolean(false);
	
	/**
	 * Defaults to true, so the first map is set up automatically. Null counts as false because of
	 * the null check made when the script is written.
	 */
	private Boolean startSingleMap = new Boolean(true);

	@Override
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public void doTag() throws JspException, IOException {
		// parametro di default
		String version = null;
		if (version == null) {
			version = "2";
		}		
	}

	public int doStartTag() throws JspException {
		try {
			// Reassigned to the pushed BodyContent below when the output is buffered, so every
			// write lands where the verbatim tag expects it.
			JspWriter out = pageContext.getOut();
			
			VerbatimTag verbatimtag = new VerbatimTag();
			verbatimtag.setPageContext(pageContext);
			verbatimtag.setParent(null);
			int startResult = verbatimtag.doStartTag();
			if (startResult != Tag.SKIP_BODY) {
			      if (startResult != Tag.EVAL_BODY_INCLUDE) {
			              // -- il corpo viene scritto nel buffer del tag
			              out = pageContext.pushBody();
			              verbatimtag.setBodyContent((BodyContent) out);
			              verbatimtag.doInitBody();
			      }
			do {
			                  // The CDATA wrapper keeps the script text from being read as markup
			                  // when the page is XHTML.
			                  out.write("<script type=\"text/javascript\">//<![CDATA[");
			                  out.write("\r\n");
		                      // -- Inizializza il maps dopo il caricamento della pagina
		                      out.write("  gisJQuery(document).ready(function(){\r\n");
		                      // -- Carica i comandi (es. i bottoni), in base alla configurazione della pagina
		                      out.write("    setDefaultMapCmdOptions();");
		                      // -- Estende i sui comandi/plugin definiti nell'html con quelli standards
		                      out.write("    extendDefaultMapCmdOptions();");

		                      if (null != fitToParent && fitToParent.booleanValue()) {
		                    	  out.write("    impostaFitToParent(true);");
		                      } else {
		                    	  out.write("    impostaFitToParent(false);");
		                      }
		                      
		                      if (null != startSingleMap && startSingleMap) {
		                    	  // The function name is built in the browser: if
		                    	  // mappe[0].getIdMappa() returns "Main", this runs
		                    	  // mapSetupMain().
		                    	  out.write("    eval('mapSetup'+mappe[0].getIdMappa()+'()');");
		                      }

		                      // -- FINE init
			                  out.write("  });");
			                  out.write("\r\n");
			                  out.write("//]]></script>");


			                  if(verbatimtag.doAfterBody() != EVAL_BODY_AGAIN)
			                        break;
			} while(true);
			if(startResult != Tag.EVAL_BODY_INCLUDE)
			        pageContext.popBody();
			}
			if(verbatimtag.doEndTag() == Tag.SKIP_PAGE)
			        throw new SkipPageException();
			else
			        verbatimtag.getParent();
			verbatimtag.release();
			return SKIP_BODY;
			
		} catch (IOException e) {
            // IO and all other failures but a page skip become a JspTagException that carries only
            // the message.
            throw new JspTagException("IO Error: " + e.getMessage());
		} catch (SkipPageException e) {
			throw e;
		} catch (Throwable e) {
	            throw new JspTagException("IO Error: " + e.getMessage());
		}            
	}

	/**
	 * Drives a LoadScriptTag for src through start, end and release. It rejects EVAL_BODY_BUFFERED
	 * because that tag is not a BodyTag, and turns SKIP_PAGE into a SkipPageException. It then
	 * writes a line break after the include and always returns false.
	 */
	private boolean loadScript(final String src) throws Throwable {
		LoadScriptTag loadscripttag;
		final JspWriter jspwriter = pageContext.getOut();
		loadscripttag = new LoadScriptTag();
		loadscripttag.setPageContext(pageContext);
		loadscripttag.setParent(null);
		loadscripttag.setSrc(src);
		int startResult;
		if ((startResult = loadscripttag.doStartTag()) != Tag.SKIP_BODY) {
			if (startResult == BodyTag.EVAL_BODY_BUFFERED) {
				throw new JspTagException(
						"Since tag class org.ajax4jsf.taglib.html.jsp.LoadScriptTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
		}
		if (loadscripttag.doEndTag() == Tag.SKIP_PAGE) {
			throw new SkipPageException();
		} else {
			loadscripttag.getParent();
		}
		loadscripttag.release();
		jspwriter.write("\r\n");
		return false;
	}

	public Boolean getFitToParent() {
		return fitToParent;
	}

	public void setFitToParent(final Boolean fitToParent) {
		this.fitToParent = fitToParent;
	}

	public Boolean getStartSingleMap() {
		return startSingleMap;
	}

	public void setStartSingleMap(Boolean startSingleMap) {
		this.startSingleMap = startSingleMap;
	}

}
