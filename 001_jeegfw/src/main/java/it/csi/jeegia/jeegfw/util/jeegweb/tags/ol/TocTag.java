/*
 * Writes a table-of-contents widget entirely from Java by driving other JSP tag handlers in code,
 * in the order a JSP page would nest them. doStartTag first emits two hidden inputs that carry the
 * active layer and service ids. It then emits a RichFaces tree fed by a recursive adaptor:
 * ArgoServizio and Argomento nodes get a three-column row, and ElencoLayerToc nodes get a repeat
 * of per-layer rows built by writeLayers. After the tree it emits a repeat of hidden per-service
 * scale values, then a script that creates the client-side object. Every child handler gets the
 * shared pageContext and its parent tag, and is then started, ended and released, with any
 * children started between its start and end. The EL expressions are assembled by string
 * concatenation from the mappaObj and tocObj attributes, so those attributes must be set before
 * doStartTag runs.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags.ol;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.InputHiddenTag;
import com.sun.faces.taglib.html_basic.OutputTextTag;
import com.sun.faces.taglib.html_basic.PanelGridTag;
import com.sun.faces.taglib.html_basic.SelectBooleanCheckboxTag;
import com.sun.faces.taglib.jsf_core.VerbatimTag;

import java.io.IOException;

import javax.faces.webapp.FacetTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;
import org.ajax4jsf.taglib.html.jsp.AjaxRepeat;
import org.richfaces.taglib.RecursiveTreeNodesAdaptorTag;
import org.richfaces.taglib.TreeNodeTag;
import org.richfaces.taglib.TreeTag;

/**
 * The JSP container fills the fields through the setters before doStartTag runs; all output is
 * produced in doStartTag, and any body written inside this tag in the page is always skipped.
 */
public class TocTag extends TagSupport {
	/**
	 * The id is used in several component ids and as the first argument of the script constructor.
	 * Two tags on one page with the same id therefore produce the same tree, hidden-input and
	 * panel ids.
	 */
	private String id = null;

	/**
	 * The name of a property of the EL variable action, spliced into expressions such as
	 * #{action.<mappaObj>.idLayerAttivo}; if it is left null, the expression text contains the
	 * word null instead.
	 */
	private String mappaObj = null;

	/**
	 * Spliced in the same way into the tree roots expression (alberoToc) and into the three scale
	 * map expressions of the visibility repeat.
	 */
	private String tocObj = null;
	
	/**
	 * The name of the script constructor to call; when it is null the script falls back to
	 * TocBase.
	 */
	private String tocJsClass = null;
	
	/**
	 * Written between single quotes as the second constructor argument, so a null value reaches
	 * the script as the string 'null'.
	 */
	private String formId = null;
	
	/**
	 * Concatenated unquoted into the script, so the default produces the literal false; setting it
	 * to null would write null.
	 */
	private Boolean hideLayers = new Boolean(false);

	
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

	public String getMappaObj() {
		return mappaObj;
	}

	public void setMappaObj(String mappaObj) {
		this.mappaObj = mappaObj;
	}

	public String getTocObj() {
		return tocObj;
	}

	public void setTocObj(String tocObj) {
		this.tocObj = tocObj;
	}

	public String getTocJsClass() {
		return tocJsClass;
	}

	public void setTocJsClass(String tocJsClass) {
		this.tocJsClass = tocJsClass;
	}

	public TocTag() {
	}

	/**
	 * All markup has already been written by doStartTag, so the end tag only lets the rest of the
	 * page continue.
	 */
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public void doTag() throws JspException, IOException {
		String defaultVersion = null;
		if (defaultVersion == null)
			defaultVersion = "2";
	}

	/**
	 * Every child handler follows the same steps: set pageContext and parent, call doStartTag,
	 * write its content only if the result is not SKIP_BODY, call doEndTag, then release. A child
	 * must be started after its parent has started and before its parent ends, because JSF
	 * component tags nest their components under the enclosing started tag.
	 */
	public int doStartTag() throws JspException {
		try {
			int ret = 0;
			// The writer is fetched once here; it is replaced only inside the verbatim block near
			// the end, and nothing is written through it after that block.
			JspWriter out = pageContext.getOut();
			// stampa hiddens
			writeInputHidden("idLayerAttivo_TOC_" + getId(),
					"#{action." + getMappaObj() + ".idLayerAttivo}", null);
			// Both hidden inputs get a null parent, so they sit beside the tree rather than inside
			// it. With id "main", their ids are idLayerAttivo_TOC_main and
			// idServizioAttivo_TOC_main.
			writeInputHidden("idServizioAttivo_TOC_" + getId(),
					"#{action." + getMappaObj() + ".idServizioAttivo}", null);
			//	setto albero
			TreeTag tree = writeTree(null);
			// writeTree returns an unstarted handler; it is started here so the facets and the
			// adaptor below, which are given the tree as parent, nest inside it.
			ret = tree.doStartTag();
			// If the tree skips its body, no icons, nodes or layers are produced, but the tree's
			// doEndTag and release below still run.
			if (ret != SKIP_BODY) {
				// The collapsed and expanded icons are facets of the tree, each wrapping one
				// graphic image with a fixed path.
				writeIcon("iconCollapsed",
						"/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/tree/treeNodeClose.gif",
						tree);
				writeIcon("iconExpanded",
						"/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/tree/treeNodeOpen.gif",
						tree);
				out.write("\r\n");
				// The adaptor walks the roots and their figli and exposes each node as nodeEntry;
				// every nodeEntry expression below is evaluated against that node.
				RecursiveTreeNodesAdaptorTag adaptor = writeRecursiveTreeNodeAdaptor(tree);
				ret = adaptor.doStartTag();
				if (ret != SKIP_BODY) {
					out.write("\r\n");
					// A single tree-node template is built; it is applied to each node the adaptor
					// yields, and the rendered conditions inside it decide which content shows for
					// each node type.
					TreeNodeTag treeNode = writeTreeNode(adaptor);
					ret = treeNode.doStartTag();
					if (ret != SKIP_BODY) {
						out.write("\r\n");
						
						// The grid is shown only for ArgoServizio and Argomento nodes. Its three
						// children (checkbox, name text, status panel) fill exactly one row of
						// three columns, in the order of the three column classes.
						PanelGridTag panelGrid = writePanelGrid("3",							
								"#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}",
								treeNode, "argoservizioRow", "tocArgoServizioCheckCol,tocArgoServizioTextCol,tocArgoServizioStatoCol");
						ret = panelGrid.doStartTag();
						if (ret != SKIP_BODY) {
							out.write("\r\n");
						
							// The checkbox uses the same rendered condition as the grid, and its
							// value is bound to the node's acceso property.
							SelectBooleanCheckboxTag checkbox = writeSelectBooleanCheckbox("checkboxArgument", "#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}", "#{nodeEntry.acceso}", panelGrid);
							ret = checkbox.doStartTag();
							if(ret != SKIP_BODY){
								out.write("\r\n");
							}
							// A SKIP_PAGE from any child becomes a SkipPageException, which the
							// catch below passes on to the page.
							if(checkbox.doEndTag() == SKIP_PAGE)
								throw new SkipPageException();
							checkbox.getParent();
							// release is called only after doEndTag, once the component has been
							// created; the same end-then-release order is repeated for every child
							// in this file.
							checkbox.release();
						
							out.write("\r\n");
						
							// The name is shown with two leading spaces, under the same node-type
							// condition as the grid.
							OutputTextTag text  = new OutputTextTag();
							text.setPageContext(pageContext);
							text.setParent(panelGrid);
							text.setId("txtArgument");
							text.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}");
							text.setValue("  #{nodeEntry.name}");
							ret = text.doStartTag();
							if(ret != SKIP_BODY){
								out.write("\r\n");
							}
							if(text.doEndTag() == SKIP_PAGE)
								throw new SkipPageException();
							text.getParent();
							text.release();
						
						
						
							// The third column holds three inner panels whose rendered conditions
							// split the nodes. An ArgoServizio node with servizioClient false gets
							// serviceStatusServizio, one with servizioClient true gets
							// serviceClientServizio, and an Argomento node gets serviceStatusArgo.
							AjaxOutputPanel panel = getNewOutputPanel("pannelloServizioArgoEStato", "inline", null, panelGrid);
							ret = panel.doStartTag();
							if(ret != SKIP_BODY){
								out.write("\r\n");
							
								AjaxOutputPanel panelinner = getNewOutputPanel("serviceStatusServizio", "block", "argoservizioLOAD", panel); 
								panelinner.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' && nodeEntry.servizioClient==false}");
								ret = panelinner.doStartTag();
								if(ret != SKIP_BODY){
									out.write("\r\n");
								}
								if(panelinner.doEndTag() == SKIP_PAGE)
									throw new SkipPageException();
								panelinner.getParent();
								panelinner.release();
								out.write("\r\n");
								AjaxOutputPanel panelinnerClient = getNewOutputPanel("serviceClientServizio", "block", "argoNoImage", panel); 
								panelinnerClient.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' && nodeEntry.servizioClient==true}");
								ret = panelinnerClient.doStartTag();
								if(ret != SKIP_BODY){
									out.write("\r\n");
								}
								if(panelinnerClient.doEndTag() == SKIP_PAGE)
									throw new SkipPageException();
								panelinnerClient.getParent();
								panelinnerClient.release();
									
									
									out.write("\r\n");
									
									
									// Carries the id of the node's owning service; it is rendered
									// only for ArgoServizio nodes and sits inside the status panel
									// between the client panel and the Argomento panel.
									InputHiddenTag inputhiddentag = new InputHiddenTag();
									inputhiddentag.setPageContext(pageContext);
									inputhiddentag.setParent(panel);
									inputhiddentag.setId("hiddenServizioArgoStatus");
									inputhiddentag.setValue("#{nodeEntry.idServizioProprietario}");
									inputhiddentag.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio'}");
									ret = inputhiddentag.doStartTag();
									// The first test is implied by the second, so only
									// EVAL_BODY_BUFFERED is rejected; no body content is pushed
									// for this handler, so a buffered body could not be supported.
									if (ret != EVAL_BODY_INCLUDE && ret == BodyTag.EVAL_BODY_BUFFERED) {
										throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
									}
									if(inputhiddentag.doEndTag() == SKIP_PAGE)
										throw new SkipPageException();
									inputhiddentag.getParent();
									inputhiddentag.release();
								
									out.write("\r\n");
								AjaxOutputPanel panelinnerArgo = getNewOutputPanel("serviceStatusArgo", "block", "argoNoImage", panel); 
								panelinnerArgo.setRendered("#{nodeEntry.class.simpleName == 'Argomento'}");
								ret = panelinnerArgo.doStartTag();
								if(ret != SKIP_BODY){
									out.write("\r\n");
								}
								if(panelinnerArgo.doEndTag() == SKIP_PAGE)
									throw new SkipPageException();
								panelinnerArgo.getParent();
								panelinnerArgo.release();
								
							}
							if(panel.doEndTag() == SKIP_PAGE)
								throw new SkipPageException();
							panel.getParent();
							panel.release();
						}
						if(panelGrid.doEndTag() == SKIP_PAGE)
							throw new SkipPageException();
						panelGrid.getParent();
						panelGrid.release();
					
						out.write("\r\n");
					
						// render layers
						AjaxOutputPanel panelLayer = new AjaxOutputPanel();
						// This panel is a sibling of the grid under the same tree node, and it is
						// rendered only for ElencoLayerToc nodes; its content is the layer repeat.
						panelLayer.setPageContext(pageContext);
						panelLayer.setParent(treeNode);
						panelLayer.setId("panelLayer");
						panelLayer.setRendered("#{nodeEntry.class.simpleName == 'ElencoLayerToc'}");
						panelLayer.setLayout("inline");
						ret = panelLayer.doStartTag();
						if (ret != SKIP_BODY) {
							// writeLayers throws Exception; a SkipPageException from it is
							// rethrown unchanged by the catch clauses below, and anything else is
							// wrapped.
							writeLayers(panelLayer);
						}
						if(panelLayer.doEndTag() == SKIP_PAGE)
							throw new SkipPageException();
						panelLayer.getParent();
						panelLayer.release();
					}
					if(treeNode.doEndTag() == SKIP_PAGE)
						throw new SkipPageException();
					treeNode.getParent();
					treeNode.release();
				
					out.write("\r\n");
				}
				if(adaptor.doEndTag() == SKIP_PAGE)
					throw new SkipPageException();
				adaptor.getParent();
				adaptor.release();
			
				out.write("\r\n");
			}
			// The tree is ended only after the adaptor and the node template inside it have both
			// been ended.
			if(tree.doEndTag() == SKIP_PAGE)
				throw new SkipPageException();
			tree.getParent();
			tree.release();
			
			/*
			 * gestione visibilita livello : tag nel quale salvo layers
			 * servizi visibili/invisibili
			 */
			AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel(getId()+"visibilita", "", null, null);
			// The visibility panel gets an empty layout string, which getNewOutputPanel still sets
			// because it skips only null. It has no parent tag, so it sits after the tree rather
			// than inside it.
			ret = ajaxoutputpanel.doStartTag();
		     if(ret != SKIP_BODY)
		     {
		         if(ret == BodyTag.EVAL_BODY_BUFFERED)
		             throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		         out.write("\r\n");
		         // Repeats over #{action.<mappaObj>.servizioMappa} from the first item, exposing
		         // each item as servizioCorrente.
		         AjaxRepeat ajaxrepeat = new AjaxRepeat();
		         ajaxrepeat.setPageContext(pageContext);
		         ajaxrepeat.setParent(ajaxoutputpanel);
		         ajaxrepeat.setId(getId()+"elencovislayer");
		         ajaxrepeat.setFirst("0");
		         ajaxrepeat.setValue("#{action."+getMappaObj()+".servizioMappa}");
		         ajaxrepeat.setVar("servizioCorrente");
		         ret = ajaxrepeat.doStartTag();
		         if(ret != SKIP_BODY)
		         {
		             if(ret == BodyTag.EVAL_BODY_BUFFERED)
		                 throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxRepeat does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		             out.write("\r\n");
		             // Each service gets a panel holding four outputs hidden with display:none:
		             // its idServizio, then its upper, lower and in-scale values. With tocObj
		             // "tocBean", the upper value expression is
		             // #{action.tocBean.layersUpperScala[servizioCorrente.idServizio]}, a lookup
		             // keyed by the current service id.
		             AjaxOutputPanel ajaxoutputpanelTxLayers = getNewOutputPanel(getId()+"servizioLayerVis", "", null, ajaxrepeat);
		             ret = ajaxoutputpanelTxLayers.doStartTag();
		             if(ret != SKIP_BODY)
		             {
		                 if(ret == BodyTag.EVAL_BODY_BUFFERED)
		                     throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		                 out.write("\r\n");
		                 OutputTextTag textIdServizio = new OutputTextTag();
		                 textIdServizio.setPageContext(pageContext);
		                 textIdServizio.setParent(ajaxoutputpanelTxLayers);
		                 // Component ids inside the repeat are the tag id followed by a fixed
		                 // suffix; with id "main" this one is mainidServizioVisib.
		                 textIdServizio.setId(getId()+"idServizioVisib");
		                 textIdServizio.setStyle("display:none");
		                 textIdServizio.setValue("#{servizioCorrente.idServizio}");
		                 ret = textIdServizio.doStartTag();
		 				if(ret != SKIP_BODY){
		 					out.write("\r\n");
		 				}
		 				if(textIdServizio.doEndTag() == SKIP_PAGE)
		 					throw new SkipPageException();
		 				textIdServizio.getParent();
		 				textIdServizio.release();
		 				
		                 OutputTextTag textUpperScala = new OutputTextTag();
		                 textUpperScala.setPageContext(pageContext);
		                 textUpperScala.setParent(ajaxoutputpanelTxLayers);
		                 textUpperScala.setId(getId()+"upperscala");
		                 textUpperScala.setStyle("display:none");
		                 textUpperScala.setValue("#{action."+getTocObj()+".layersUpperScala[servizioCorrente.idServizio]}");                 
		                 ret = textUpperScala.doStartTag();
		 				if(ret != SKIP_BODY){
		 					out.write("\r\n");
		 				}
		 				if(textUpperScala.doEndTag() == SKIP_PAGE)
		 					throw new SkipPageException();
		 				textUpperScala.getParent();
		 				textUpperScala.release();
		 				
		                 OutputTextTag textLowerScala = new OutputTextTag();
		                 textLowerScala.setPageContext(pageContext);
		                 textLowerScala.setParent(ajaxoutputpanelTxLayers);
		                 textLowerScala.setId(getId()+"lowerscala");
		                 textLowerScala.setStyle("display:none");
		                 textLowerScala.setValue("#{action."+getTocObj()+".layersLowerScala[servizioCorrente.idServizio]}");
		                 
		                 ret = textLowerScala.doStartTag();
		 				if(ret != SKIP_BODY){
		 					out.write("\r\n");
		 				}
		 				if(textLowerScala.doEndTag() == SKIP_PAGE)
		 					throw new SkipPageException();
		 				textLowerScala.getParent();
		 				textLowerScala.release();
		                 OutputTextTag textInScala = new OutputTextTag();
		                 textInScala.setPageContext(pageContext);
		                 textInScala.setParent(ajaxoutputpanelTxLayers);
		                 textInScala.setId(getId()+"inscala");
		                 textInScala.setStyle("display:none");
		                 textInScala.setValue("#{action."+getTocObj()+".layersInScala[servizioCorrente.idServizio]}");
		                 
		                 ret = textInScala.doStartTag();
		 				if(ret != SKIP_BODY){
		 					out.write("\r\n");
		 				}
		 				if(textInScala.doEndTag() == SKIP_PAGE)
		 					throw new SkipPageException();
		 				textInScala.getParent();
		 				textInScala.release();
		             }
		             if(ajaxoutputpanelTxLayers.doEndTag() == SKIP_PAGE)
		                 throw new SkipPageException();
		             ajaxoutputpanelTxLayers.getParent();
		             ajaxoutputpanelTxLayers.release();
		         }
		         if(ajaxrepeat.doEndTag() == SKIP_PAGE)
		             throw new SkipPageException();
		         ajaxrepeat.getParent();
		         ajaxrepeat.release();
		     }
		     if(ajaxoutputpanel.doEndTag() == SKIP_PAGE)
		         throw new SkipPageException();
		     ajaxoutputpanel.getParent();
		     ajaxoutputpanel.release();
			
			
			
			//setto script
			out.write("\r\n");
		     // The script is emitted as the body of a verbatim tag. If that tag asks for a
		     // buffered body, a body is pushed and handed to it, so the writes in the loop go to
		     // that buffer and not straight to the page.
		     VerbatimTag vbTag = new VerbatimTag();
		     vbTag.setPageContext(pageContext);
		     vbTag.setParent(null);
		     ret = vbTag.doStartTag();
		     if(ret != Tag.SKIP_BODY)
		     {
		         if(ret != EVAL_BODY_INCLUDE)
		         {
		             // From here until popBody, out is the pushed BodyContent.
		             out = pageContext.pushBody();
		             vbTag.setBodyContent((BodyContent)out);
		             vbTag.doInitBody();
		         }
		         // The script is written again for as long as doAfterBody returns EVAL_BODY_AGAIN.
		         do
		         {
		             out.write("<script type=\"text/javascript\">//<![CDATA[");
		             out.write("\r\n");
		             out.write("  gisJQuery(document).ready(function(){\r\n");
		             
		             // With id "main", formId "f1", hideLayers false and no tocJsClass, this
		             // writes var toc=new TocBase('main','f1',false); the script relies on
		             // gisJQuery and a tocs array, which it does not define itself.
		             if(getTocJsClass()!=null){
		            	 out.write("    var toc=new "+getTocJsClass()+"('"+getId()+"','"+getFormId()+"',"+getHideLayers()+");");
		             }else{
		            	 out.write("    var toc=new TocBase('"+getId()+"','"+getFormId()+"',"+getHideLayers()+");");
		             }
		             // Each rendered tag appends its own object to the shared tocs array, then
		             // calls rebind on it once the document is ready.
		             out.write("    tocs[tocs.length]=toc;");
		             out.write("    toc.rebind();");
		             
		             out.write("  });");
		             out.write("\r\n");
		             out.write("//]]></script>");
		         } while(vbTag.doAfterBody() == EVAL_BODY_AGAIN);
		         // popBody is called only when pushBody was called above, which keeps the writer
		         // stack balanced.
		         if(ret != EVAL_BODY_INCLUDE)
		             pageContext.popBody();
		     }
		     if(vbTag.doEndTag() == SKIP_PAGE)
		         throw new SkipPageException();
		     vbTag.getParent();
		     vbTag.release();
		     // SKIP_BODY is returned, so this tag's own JSP body is never evaluated.
		     return Tag.SKIP_BODY;
		} catch (IOException e) {
			// An IOException loses its type here; only its message is kept, behind the prefix "IO
			// Error: ".
			throw new JspTagException(
					"IO Error: ".concat(String.valueOf(e
							.getMessage())));
		} catch (SkipPageException e) {
			// SkipPageException and JspTagException are both subclasses of JspException, so these
			// clauses must come before the JspException clause or they would be wrapped. Every
			// other exception, including unchecked ones, becomes a JspTagException whose message
			// is "IO Error: " plus the original message, and a null message gives "IO Error:
			// null".
			throw e;
		} catch (JspTagException e) {
			throw e;
		} catch (JspException e) {
			throw new JspTagException(
					"IO Error: ".concat(String.valueOf(e
							.getMessage())));
		} catch (Throwable e) {
			throw new JspTagException(
					"IO Error: ".concat(String.valueOf(e
							.getMessage())));
		}
	}

	/**
	 * Builds the content of the layer panel: a repeat over #{nodeEntry.layers} exposing each layer
	 * as curNodeLayer, with one four-column grid row per layer. The caller must have started the
	 * parent panel before calling this.
	 */
	private void writeLayers(Tag parent) throws Exception {
		JspWriter out = pageContext.getOut();
		int ret = 0;
		AjaxRepeat ajaxrepeat = new AjaxRepeat();
		ajaxrepeat.setId("eleLayers");
		ajaxrepeat.setValue("#{nodeEntry.layers}");
		ajaxrepeat.setParent(parent);
		ajaxrepeat.setPageContext(pageContext);
		ajaxrepeat.setVar("curNodeLayer");
		ret = ajaxrepeat.doStartTag();
        if(ret != SKIP_BODY){
            if(ret == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxRepeat does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
//			Definisco griglia interna
            PanelGridTag panelGrid2 = writePanelGrid("4",							
					"true",
					ajaxrepeat,
					"#{curNodeLayer.inScala==0 ? 'tocLayerRowinScala' : (curNodeLayer.inScala==-1 ? 'tocLayerRowLowerScala' : 'tocLayerRowUpperScala') }", 
					"tocLayerCheckCol,tocLayerRadioCol,tocLayerTextCol,tocLayerStatoCol");

            ret = panelGrid2.doStartTag();
			if (ret != SKIP_BODY) {
			
				// The checkbox is rendered only for TocLayer items, so an item of another class
				// leaves the first cell empty; its value is bound to acceso.
				SelectBooleanCheckboxTag checkbox = writeSelectBooleanCheckbox("checkboxLayer", "#{curNodeLayer.class.simpleName == 'TocLayer'}", "#{curNodeLayer.acceso}", panelGrid2);
				ret = checkbox.doStartTag();
				if(ret != SKIP_BODY){
					out.write("\r\n");
				}
				if(checkbox.doEndTag() == SKIP_PAGE)
					throw new SkipPageException();
				checkbox.getParent();
				checkbox.release();
				
				out.write("\r\n");
				out.write("\r\n");
			
				// This inline panel groups the state image panel and the two hidden outputs, so
				// together they take up one grid cell.
				AjaxOutputPanel panel2 = getNewOutputPanel("pippo","inline", null, panelGrid2);
				ret = panel2.doStartTag();
				if(ret != SKIP_BODY){
					out.write("\r\n");
					
					// The class is layerAttivo when the layer's idLayer and idServizioProprietario
					// match the active pair held by mappaObj. Otherwise it is layerInattivo if the
					// layer is interrogabile, and layerNonInterrgabile if not. With the active
					// pair (5, 2), layer (5, 2) gets layerAttivo and layer (5, 3) gets
					// layerInattivo if interrogabile.
					AjaxOutputPanel panelinner = getNewOutputPanel("imgLayer", "block", "#{(action."+getMappaObj()+".idLayerAttivo==curNodeLayer.idLayer " +
																						   "  && action."+getMappaObj()+".idServizioAttivo==curNodeLayer.idServizioProprietario) ? 'layerAttivo' :" +
																						 " (curNodeLayer.interrogabile==true ? 'layerInattivo' : 'layerNonInterrgabile')}", panel2);
					panelinner.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
					ret = panelinner.doStartTag();
					if(ret != SKIP_BODY){
						out.write("\r\n");						
					}
					if(panelinner.doEndTag() == SKIP_PAGE)
						throw new SkipPageException();
					panelinner.getParent();
					panelinner.release();
					
					out.write("\r\n");
					
					// The layer id is written by an output text hidden with display:none, not by a
					// form input, so it is shown in the page but never submitted.
					OutputTextTag textHiddenLayer = new OutputTextTag();
					textHiddenLayer.setPageContext(pageContext);
					textHiddenLayer.setParent(panel2);
					textHiddenLayer.setId("hiddenLayer");
					textHiddenLayer.setValue("#{curNodeLayer.idLayer}");
					textHiddenLayer.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
					textHiddenLayer.setStyle("display:none");
					
					ret = textHiddenLayer.doStartTag();
					// Only a request for a buffered body is rejected, because no body content is
					// pushed for these output handlers.
					if (ret != EVAL_BODY_INCLUDE && ret == BodyTag.EVAL_BODY_BUFFERED) {
						throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
					}
					if(textHiddenLayer.doEndTag() == SKIP_PAGE)
						throw new SkipPageException();
					textHiddenLayer.getParent();
					textHiddenLayer.release();
					
					out.write("\r\n");
					
					OutputTextTag textHiddenServizioLayer = new OutputTextTag();
					textHiddenServizioLayer.setPageContext(pageContext);
					textHiddenServizioLayer.setParent(panel2);
					textHiddenServizioLayer.setId("hiddenServizioLayer");
					textHiddenServizioLayer.setValue("#{curNodeLayer.idServizioProprietario}");
					textHiddenServizioLayer.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
					textHiddenServizioLayer.setStyle("display:none");
					
					ret = textHiddenServizioLayer.doStartTag();
					if (ret != EVAL_BODY_INCLUDE && ret == BodyTag.EVAL_BODY_BUFFERED) {
						throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
					}
					if(textHiddenServizioLayer.doEndTag() == SKIP_PAGE)
						throw new SkipPageException();
					textHiddenServizioLayer.getParent();
					textHiddenServizioLayer.release();
					
					out.write("\r\n");
				}
				if(panel2.doEndTag() == SKIP_PAGE)
					throw new SkipPageException();
				panel2.getParent();
				panel2.release();
			
				out.write("\r\n");
				
				OutputTextTag text  = new OutputTextTag();
				text.setPageContext(pageContext);
				text.setParent(panelGrid2);
				text.setId("txtLayer");
				text.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
				text.setValue("  #{curNodeLayer.name}");
				ret = text.doStartTag();
				if(ret != SKIP_BODY){
					out.write("\r\n");
				}
				if(text.doEndTag() == SKIP_PAGE)
					throw new SkipPageException();
				text.getParent();
				text.release();
				
				/*
				 * Pannello icone scala
				 */
				
				AjaxOutputPanel panel = getNewOutputPanel("scaleIcon_"+getId(),"block","#{curNodeLayer.inScala==0 ? 'inScala' : (curNodeLayer.inScala==-1 ? 'lowerScala' : 'upperScala') }",panelGrid2);
				panel.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
				ret = panel.doStartTag();
				if(ret != SKIP_BODY){
					out.write("\r\n");
				}
				if(panel.doEndTag() == SKIP_PAGE)
					throw new SkipPageException();
				panel.getParent();
				panel.release();
				
				/*
				 * Fine pannello icone 
				 */
				out.write("\r\n");
			}
			// The grid is ended inside the repeat's body branch, so both are closed in the reverse
			// of the order they were started.
			if(panelGrid2.doEndTag() == SKIP_PAGE)
				throw new SkipPageException();
			panelGrid2.getParent();
			panelGrid2.release();
		
		}
		if(ajaxrepeat.doEndTag() == SKIP_PAGE)
			throw new SkipPageException();
		ajaxrepeat.getParent();
		ajaxrepeat.release();
		
	}

	/**
	 * Returns an unstarted tree; the caller must start, end and release it. The client switch type
	 * makes nodes expand and collapse in the browser, and selection does not trigger an Ajax
	 * submit.
	 */
	private TreeTag writeTree(Tag parent) {
	      TreeTag element = new TreeTag();
	      element.setPageContext(pageContext);
	      element.setParent(parent);
	      element.setId("tocTree_"+getId());
	      element.setSwitchType("client");
	      element.setStyle("width:95%");
	      element.setAjaxSubmitSelection("false");
	      element.setLimitToList("true");
	      element.setShowConnectingLines("false");
	      return element;
	    
	}

	/**
	 * Runs the whole lifecycle of a named facet on the given parent, wrapping one borderless
	 * graphic image. The parent must already be started so that the facet attaches to it.
	 */
	private void writeIcon(String name, String url, Tag parent)
			throws JspException, IOException {
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		FacetTag facetTag = new FacetTag();
		facetTag.setPageContext(pageContext);
		facetTag.setParent(parent);
		facetTag.setName(name);
		ret = facetTag.doStartTag();
		if (ret != SKIP_BODY) {
			// A facet handler that asked for a buffered body cannot be served, because no body is
			// pushed here.
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				throw new JspTagException(
						"Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			jspwriter.write("\r\n");
			GraphicImageTag image1 = new GraphicImageTag();
			image1.setPageContext(pageContext);
			image1.setParent(facetTag);
			image1.setValue(url);
			image1.setStyle("border : 0px;");
			ret = image1.doStartTag();
			if (ret != EVAL_BODY_INCLUDE && ret == BodyTag.EVAL_BODY_BUFFERED) {
				throw new JspTagException(
						"Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			if (image1.doEndTag() == SKIP_PAGE)
				throw new SkipPageException();
			image1.getParent();
			image1.release();
			jspwriter.write("\r\n");
		}
		if (facetTag.doEndTag() == SKIP_PAGE)
			throw new SkipPageException();
		facetTag.getParent();
		facetTag.release();
		jspwriter.write("\r\n");
	}

	/**
	 * Returns an unstarted adaptor. Roots come from #{action.<tocObj>.alberoToc} and children from
	 * each node's figli. Roots are included only when they are ArgoServizio, and nodes only when
	 * they are ElencoLayerToc, ArgoServizio or Argomento.
	 */
	private RecursiveTreeNodesAdaptorTag writeRecursiveTreeNodeAdaptor(
			Tag parent) {
		RecursiveTreeNodesAdaptorTag element = new RecursiveTreeNodesAdaptorTag();
		element.setPageContext(pageContext);
		element.setParent(parent);
		element.setId("tocTreeAdapter");
		element.setVar("nodeEntry");
		element.setRoots("#{action." + getTocObj() + ".alberoToc}");
		element.setNodes("#{nodeEntry.figli}");
		element.setIncludedRoot("#{nodeEntry.class.simpleName == 'ArgoServizio'}");
		element.setIncludedNode("#{nodeEntry.class.simpleName == 'ElencoLayerToc' || nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento' }");
		return element;
	}

	/**
	 * Returns an unstarted node template with a fixed leaf icon image and no Ajax selection
	 * submit.
	 */
	private TreeNodeTag writeTreeNode(Tag parent) {
		TreeNodeTag element = new TreeNodeTag();
		element.setPageContext(pageContext);
		element.setParent(parent);
		element.setId("nodeEntryNode");
		element.setIconLeaf("/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif");
		element.setAjaxSubmitSelection("false");
		element.setLimitToList("true");
		return element;
	}

	/**
	 * Returns an unstarted grid; the column count is passed as a string, and a null style class or
	 * null column classes leave that attribute unset.
	 */
	private PanelGridTag writePanelGrid(String columns, String rendered, Tag parent, String styleclass, String columnsClasses) {
		PanelGridTag element = new PanelGridTag();
		element.setColumns(columns);
		element.setRendered(rendered);
		element.setPageContext(pageContext);
		element.setParent(parent);
		if(styleclass!=null)
			element.setStyleClass(styleclass);
		if(columnsClasses!=null)
			element.setColumnClasses(columnsClasses);
		return element;
	}

	/**
	 * Returns an unstarted checkbox; rendered and value are EL expression strings that are
	 * evaluated for each row.
	 */
	private SelectBooleanCheckboxTag writeSelectBooleanCheckbox(String id,
			String rendered, String value, Tag parent) {
		SelectBooleanCheckboxTag element = new SelectBooleanCheckboxTag();

		element.setId(id);
		element.setRendered(rendered);
		element.setValue(value);
		element.setPageContext(pageContext);
		element.setParent(parent);
		return element;

	}

	/**
	 * Runs the full lifecycle of one hidden input with the given id and value expression, then
	 * writes a line break; a SKIP_PAGE from its end tag is turned into a SkipPageException.
	 */
	private void writeInputHidden(String id, String value, Tag parent)
			throws JspTagException, SkipPageException, JspException,
			IOException {
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		InputHiddenTag inputhiddentag = new InputHiddenTag();
		inputhiddentag.setPageContext(pageContext);
		inputhiddentag.setParent(parent);
		inputhiddentag.setId(id);
		inputhiddentag.setValue(value);
		ret = inputhiddentag.doStartTag();
		if (ret != EVAL_BODY_INCLUDE && ret == BodyTag.EVAL_BODY_BUFFERED) {
			throw new JspTagException(
					"Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		}
		if (inputhiddentag.doEndTag() == SKIP_PAGE)
			throw new SkipPageException();
		inputhiddentag.getParent();
		inputhiddentag.release();
		jspwriter.write("\r\n");
	}

	/**
	 * Creates an unstarted output panel. A null layout or style class leaves that attribute unset.
	 */
	private AjaxOutputPanel getNewOutputPanel(String id, String layout,String styleClass,
			Tag parent) {
		AjaxOutputPanel ajaxoutputpanel = new AjaxOutputPanel();
		ajaxoutputpanel.setPageContext(pageContext);
		ajaxoutputpanel.setParent(parent);
		ajaxoutputpanel.setId(id);
		if (layout != null)
			ajaxoutputpanel.setLayout(layout);
		if(styleClass!=null){
			ajaxoutputpanel.setStyleClass(styleClass);
		}
		return ajaxoutputpanel;
	}

	/**
	 * Runs the full lifecycle of an output panel that has no child content, writing only a line
	 * break inside it when its body is evaluated.
	 */
	private void writeSimplePanel(String id, String layout,String styleClass, Tag parent)
			throws JspTagException, SkipPageException, JspException,
			IOException {
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel(id, layout, styleClass, parent);
		ret = ajaxoutputpanel.doStartTag();
		if (ret != SKIP_BODY) {
			if (ret == BodyTag.EVAL_BODY_BUFFERED) {
				throw new JspTagException(
						"Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			}
			jspwriter.write("\r\n");
		}
		if (ajaxoutputpanel.doEndTag() == SKIP_PAGE)
			throw new SkipPageException();
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}

	/**
	 * The value is concatenated into the generated script, so Boolean true or false appears there
	 * as the bare literal true or false.
	 */
	public Boolean getHideLayers() {
		return hideLayers;
	}

	public void setHideLayers(Boolean hideLayers) {
		this.hideLayers = hideLayers;
	}
}
