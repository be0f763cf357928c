/*
 * Emits, when the start tag runs, the map stylesheet and the script includes for an OpenLayers 2.7
 * map. The includes go through helpers inherited from the base GisStartTag. It then writes an
 * inline script block built by the inherited jsBase, jsToggleCallback and closeJs, inside a
 * VerbatimTag driven by hand through the classic tag lifecycle. The useGenericTmsGetUrl attribute,
 * set by the container through its setter before doStartTag, adds one more include when true. The
 * tag's own body is never evaluated, and the rest of the page is, unless the verbatim tag asks to
 * skip it.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags.ol;

import com.sun.faces.taglib.jsf_core.VerbatimTag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.SkipPageException;

public class GisStartTag extends
		it.csi.jeegia.jeegfw.util.jeegweb.tags.GisStartTag {

	/**
	 * Defaults to false, so the generic TMS include is left out unless the page sets the
	 * attribute. A null value makes the unboxing in doStartTag throw, and that ends as a
	 * JspTagException.
	 */
	private Boolean useGenericTmsGetUrl = new Boolean(false);

	@Override
	public int doEndTag() throws JspTagException {
		// EVAL_PAGE means the page after this tag is always processed.
		return EVAL_PAGE;
	}

	@Override
	public void doTag() throws JspException, IOException {
		// parametro di default
		String version = null;
		if (version == null) {
			version = "2";
		}
	}



	@Override
	public int doStartTag() throws JspException {
		try {
	            // -- Carica gli stili
	            loadSyle("resource:///it/csi/jeegia/jeegfw/render/css/map-ol.css");

	            // -- Carica i vari js (openlayers, jquery e le estensioni di openlayers).
                loadExternalBaseScript();
                // These calls run in this fixed order, so the OpenLayers library is requested
                // ahead of the grease extension scripts and jeegfw-gismapOl.js that follow.
                loadScript("resource:///it/csi/jeegia/jeegfw/render/ext/OpenLayers-2.7.js");

                loadWindowScript();                        
                loadTocScript();
                loadToolbarScript();
                loadGenericUtilsScript();
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/jeegfw-ol-generic-utils.js");
                loadProgessScript();

                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olGrease.js");                      
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olMap.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olProgressBar.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControl.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControlClick.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControlDrawRect.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControlZoomRect.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControlDrawFeature.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olControlModifyFeature.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olLayer.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olWmsLayer.js");
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olToc.js");                        
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/extensions/grease-olNavigationHistory.js");                        

                // -- Carica i vari js (i vari Js implementativi necessari)                        
                loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/jeegfw-gismapOl.js");

                // This optional include is checked after jeegfw-gismapOl.js, so when present it is
                // the last include before the inline block.
                if (useGenericTmsGetUrl) {
                	loadScript("resource:///it/csi/jeegia/jeegfw/render/jeegfw/ol/jeegfw-tmsgenericgeturl.js");
                }

                // The page context and a null parent are set before doStartTag, as the tag
                // lifecycle requires, and the verbatim tag is released at the end.
                VerbatimTag verbatimtag = new VerbatimTag();
                verbatimtag.setPageContext(pageContext);
                verbatimtag.setParent(null);
                int startResult = verbatimtag.doStartTag();
                // SKIP_BODY leaves out the whole inline script, and EVAL_BODY_INCLUDE writes
                // straight to the page writer. Any other result, such as EVAL_BODY_BUFFERED,
                // pushes a BodyContent so the script is first collected in the verbatim tag's
                // buffer.
                if (startResult != SKIP_BODY)
                      {
                        if (startResult != EVAL_BODY_INCLUDE)
                              {
                                verbatimtag.setBodyContent(pageContext.pushBody());
                                verbatimtag.doInitBody();
                              }
                      do
                      {
                                    jsBase(true);
                                    jsToggleCallback();
                                    closeJs();
                                    // EVAL_BODY_AGAIN asks for the body again, so the script block is
                                    // written once more. Any other value ends the loop.
                                    if(verbatimtag.doAfterBody() != EVAL_BODY_AGAIN)
                                          break;
                      } while(true);
                      // The body is popped only when one was pushed, which keeps pushBody and
                      // popBody paired so the page writer is restored.
                      if(startResult != EVAL_BODY_INCLUDE)
                            pageContext.popBody();
                      }
                      // SkipPageException stops the container from evaluating
                      // the rest of the page.
                      if(verbatimtag.doEndTag() == SKIP_PAGE)
                            throw new SkipPageException();
                      else
                            verbatimtag.getParent();
                      verbatimtag.release();
                      // SKIP_BODY means whatever the page nests inside this tag is not evaluated.
                      return SKIP_BODY;
           
		} catch (IOException e) {
			// Every failure but a page skip, runtime errors included, is rethrown as a
			// JspTagException that carries only the message and not the cause.
			throw new JspTagException("IO Error: " + e.getMessage());
		} catch (SkipPageException e) {
			// Rethrown unchanged so the container still stops the page instead of reporting an
			// error.
			throw e;
		} catch (JspException e) {
			throw new JspTagException("IO Error: " + e.getMessage());
		} catch (Throwable e) {
			throw new JspTagException("IO Error: " + e.getMessage());
		}
	}

	public Boolean getUseGenericTmsGetUrl() {
		return useGenericTmsGetUrl;
	}

	public void setUseGenericTmsGetUrl(Boolean useGenericTmsGetUrl) {
		this.useGenericTmsGetUrl = useGenericTmsGetUrl;
	}

}
