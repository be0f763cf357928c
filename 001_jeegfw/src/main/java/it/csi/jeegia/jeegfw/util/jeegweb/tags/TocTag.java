/*
 * Renders a map's table of contents by driving JSF, RichFaces and Ajax4jsf tag handlers by hand
 * from one classic JSP tag, then writes a script that creates the client-side controller.
 * doStartTag first writes two hidden inputs bound to the active layer and service of the map bean
 * named by mappaObj. It then builds a tree whose nodes come from the bean named by tocObj, a
 * per-service block of hidden scale values, and a script block. Every child handler gets the same
 * pageContext and an explicit parent. Each is started, ended and released in strict nested order,
 * so a child always closes before its parent. The attributes are spliced into EL expressions and
 * element ids, so they must be set before doStartTag runs.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import com.sun.faces.taglib.html_basic.GraphicImageTag;
import com.sun.faces.taglib.html_basic.InputHiddenTag;
import com.sun.faces.taglib.html_basic.OutputTextTag;
import com.sun.faces.taglib.html_basic.PanelGridTag;
import com.sun.faces.taglib.html_basic.SelectBooleanCheckboxTag;

import java.io.IOException;

import javax.faces.webapp.FacetTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;
import org.ajax4jsf.taglib.html.jsp.AjaxRepeat;
import org.richfaces.taglib.RecursiveTreeNodesAdaptorTag;
import org.richfaces.taglib.TreeNodeTag;
import org.richfaces.taglib.TreeTag;

/**
 * Extends TagSupport rather than BodyTagSupport, so no body buffer is ever pushed. Any child
 * handler that asks for buffered evaluation is rejected with a JspTagException.
 */
public class TocTag extends TagSupport {

  /**
   * Suffix or prefix for several element ids, the tree id and the JavaScript constructor call. A
   * null value is concatenated as the text "null".
   */
  private String id       = null;
  /**
   * Name of the property of the action bean holding map state: idLayerAttivo, idServizioAttivo and
   * servizioMappa. Each use builds EL as "#{action." + mappaObj + ...}".
   */
  private String mappaObj = null;
  /**
   * Name of the property of the action bean holding the TOC data: alberoToc and the
   * layersUpperScala, layersLowerScala and layersInScala lookups keyed by service id.
   */
  private String tocObj   = null;
  /**
   * Optional JavaScript constructor name; when null the script falls back to TocBase.
   */
  private String tocJsClass = null;
  /**
   * Used only as the second argument of the JavaScript constructor call written at the end of
   * doStartTag.
   */
  private String formId= null;
  /**
   * Written into the script through string concatenation, so the default prints as false and a
   * null value prints as null.
   */
  private Boolean hideLayers=new Boolean(false);
  
  public String getFormId() {
    return formId;
  }

  public void setFormId(String formId) {
  
    this.formId = formId;
  }

  /**
   * Overrides TagSupport's id accessors, so the value lives in this class's own field and feeds
   * every id built below.
   */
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

  /**
   * EVAL_PAGE lets the rest of the JSP continue after this tag, since all output is produced in
   * doStartTag.
   */
  public int doEndTag() throws JspTagException {
    return TagSupport.EVAL_PAGE;
  }

  public void doTag() throws JspException, IOException {

    String attribute = null;
    if (attribute == null) attribute = "2";

  }

  /**
   * Emits the whole TOC in one pass. Any IOException, JspException or other Throwable becomes a
   * JspTagException, while SkipPageException and JspTagException pass through unchanged.
   */
  public int doStartTag () throws JspException {
    try {
      // Reused for each child's doStartTag result. SKIP_BODY means that child's nested handlers
      // and line breaks are not emitted at all.
      @SuppressWarnings ("unused")
  int ret = 0;
      // The same writer receives the line breaks written between child elements, as template text
      // between tags in a JSP would.
      JspWriter out = pageContext.getOut();

      //Hidden input con idlayerattivo
      writeInputHidden("idLayerAttivo_TOC_" + getId(), "#{action." + getMappaObj() + ".idLayerAttivo}", null);

      //Hidden input con idservizioattivo
      writeInputHidden ("idServizioAttivo_TOC_" + getId(), "#{action." + getMappaObj() + ".idServizioAttivo}", null);

      //Albero principale del Toc
      TreeTag tree = null;
      // The tree gets no parent handler, like the two hidden inputs above, so it is not nested
      // under any handler created here.
      tree = writeTree(null);

      // The facets, the adaptor and everything under it are created only if the tree accepts a
      // body. The tree's doEndTag is still called after that block in either case.
      ret = tree.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        // Both facets must be registered under the tree before its doEndTag, since writeIcon runs
        // a full start/end cycle with the tree as parent.
        writeIcon("iconCollapsed", "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/tree/treeNodeClose.gif", tree);
        writeIcon("iconExpanded", "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/tree/treeNodeOpen.gif", tree);
        
        
        out.write("\r\n");

        RecursiveTreeNodesAdaptorTag adaptor = null;

        // The adaptor supplies each node as the EL variable nodeEntry. That variable drives every
        // rendered and value expression under the tree node created next.
        adaptor = writeRecursiveTreeNodeAdaptor(tree);
        
        ret = adaptor.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          
          out.write("\r\n");

          
          TreeNodeTag treeNode = null;
          
          // A single tree node handler serves every node type. The components under it are built
          // once and told apart by their rendered expressions on nodeEntry's simple class name.
          treeNode = writeTreeNode(adaptor);
          
          ret = treeNode.doStartTag();
          if (ret != Tag.SKIP_BODY)
          {
          
            out.write("\r\n");
            PanelGridTag panelGrid = null;
            // Three columns are filled in child order: the checkbox, the name text and the status
            // panel. Each lands in the column whose class sits at the same position in the
            // column-classes list.
            panelGrid = writePanelGrid("3", "#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}",treeNode ,"argoservizioRow", "tocArgoServizioCheckCol,tocArgoServizioTextCol,tocArgoServizioStatoCol");
            ret = panelGrid.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              
              out.write("\r\n");
              SelectBooleanCheckboxTag checkbox = null;
              // The checkbox value is bound to nodeEntry.acceso, so toggling it writes back to the
              // node's on/off flag on submit.
              checkbox = writeSelectBooleanCheckbox("checkboxArgument", "#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}", "#{nodeEntry.acceso}", panelGrid);
              ret = checkbox.doStartTag();
              if (ret != Tag.SKIP_BODY)
              {
                out.write("\r\n");
                        
              }
              // SKIP_PAGE from any child's doEndTag is turned into SkipPageException. The outer
              // catch rethrows it unchanged, which stops the rest of the page.
              if (checkbox.doEndTag() == Tag.SKIP_PAGE){
                throw new SkipPageException();
              }
              checkbox.getParent();
              checkbox.release();
              
              out.write("\r\n");
              // Built inline rather than through a helper. The value keeps two leading spaces
              // before the EL for the node name, so the label starts after that spacing.
              OutputTextTag text = new OutputTextTag();
              text.setPageContext(pageContext);
              text.setParent(panelGrid);
              text.setId("txtArgument");
              text.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento'}");
              text.setValue("  #{nodeEntry.name}");
              
              ret = text.doStartTag();
              if (ret != Tag.SKIP_BODY)
              {
                out.write("\r\n");
              }
              
              if (text.doEndTag() == Tag.SKIP_PAGE){
                throw new SkipPageException();
              }
              
              text.getParent();
              text.release();
              
              //serviceStatus
              //Pannello output che contiene i pannelli di stato del servizio o dell'argomento
              //e l'hidden con l'id del servizio proprietario
              AjaxOutputPanel panel=getNewOutputPanel("pannelloServizioArgoEStato", "inline", null, panelGrid);
              // Holds the status panels and the owner-service hidden field. Its own three inner
              // panels are switched by type and flag.
              ret = panel.doStartTag();
              if (ret != Tag.SKIP_BODY)
              {
                out.write("\r\n");
                // The two ArgoServizio panels use complementary servizioClient tests. For an
                // ArgoServizio with servizioClient true, only serviceClientServizio (class
                // argoNoImage) renders, and serviceStatusServizio with argoservizioLOAD is
                // skipped.
                AjaxOutputPanel panelinner=getNewOutputPanel("serviceStatusServizio", "block", "argoservizioLOAD", panel);
                panelinner.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' && nodeEntry.servizioClient==false}");
                
                ret = panelinner.doStartTag();
                if (ret != Tag.SKIP_BODY)
                {
                  out.write("\r\n");
                }
                if (panelinner.doEndTag() == Tag.SKIP_PAGE){
                  throw new SkipPageException();
                }
                panelinner.getParent();
                panelinner.release();

                out.write("\r\n");
                // Rendered only for client services. It uses the same argoNoImage class as the
                // Argomento status panel below.
                AjaxOutputPanel panelinnerClient=getNewOutputPanel("serviceClientServizio", "block", "argoNoImage", panel);
                panelinnerClient.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio' && nodeEntry.servizioClient==true}");
                
                ret = panelinnerClient.doStartTag();
                if (ret != Tag.SKIP_BODY)
                {
                  out.write("\r\n");
                }
                if (panelinnerClient.doEndTag() == Tag.SKIP_PAGE){
                  throw new SkipPageException();
                }
                panelinnerClient.getParent();
                panelinnerClient.release();
                
                out.write("\r\n");
                // Rendered only for ArgoServizio nodes. It carries idServizioProprietario so
                // client script can find the service that owns the row.
                InputHiddenTag inputHidden = new InputHiddenTag();
                inputHidden.setPageContext(pageContext);
                inputHidden.setParent(panel);
                inputHidden.setId("hiddenServizioArgoStatus");
                inputHidden.setValue("#{nodeEntry.idServizioProprietario}");
                inputHidden.setRendered("#{nodeEntry.class.simpleName == 'ArgoServizio'}");
                ret = inputHidden.doStartTag();
                if (ret != Tag.SKIP_BODY) {
                  if (ret == BodyTag.EVAL_BODY_BUFFERED){
                    throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
                  }
                }
                if (inputHidden.doEndTag() == Tag.SKIP_PAGE){
                  throw new SkipPageException();
                }
                inputHidden.getParent();
                inputHidden.release();

                out.write("\r\n");
                // Only Argomento nodes get this panel. For an Argomento node it is the only one of
                // the three inner panels whose rendered expression is true.
                AjaxOutputPanel panelinner2=getNewOutputPanel("serviceStatusArgo", "block", "argoNoImage", panel);
                panelinner2.setRendered("#{nodeEntry.class.simpleName == 'Argomento'}");
                
                ret = panelinner2.doStartTag();
                if (ret != Tag.SKIP_BODY)
                {
                  out.write("\r\n");
                }
                if (panelinner2.doEndTag() == Tag.SKIP_PAGE){
                  throw new SkipPageException();
                }
                panelinner2.getParent();
                panelinner2.release();

                

              }
              // The container panel ends only after all its inner children have been ended and
              // released, keeping the nesting intact.
              if (panel.doEndTag() == Tag.SKIP_PAGE){
                throw new SkipPageException();
              }
              panel.getParent();
              panel.release();

            }
            // The grid is closed before panelLayer is created, so panelLayer becomes a sibling of
            // the grid under the tree node, not a fourth cell.
            if (panelGrid.doEndTag() == Tag.SKIP_PAGE){
              throw new SkipPageException();
            }
            panelGrid.getParent();
            panelGrid.release();
            
            out.write("\r\n");
           
            // Rendered only for ElencoLayerToc nodes. Those are the nodes whose layers list is
            // expanded into rows by writeLayers.
            AjaxOutputPanel panelLayer=new AjaxOutputPanel();
            panelLayer.setPageContext(pageContext);
            panelLayer.setParent(treeNode);
            panelLayer.setId("panelLayer");
            panelLayer.setRendered("#{nodeEntry.class.simpleName == 'ElencoLayerToc'}");
            panelLayer.setLayout("inline");
            
            ret = panelLayer.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              // writeLayers runs with panelLayer as parent, so each layer row is nested inside
              // this panel.
              writeLayers(panelLayer);
            }
            if (panelLayer.doEndTag() == Tag.SKIP_PAGE){
              throw new SkipPageException();
            }
            panelLayer.getParent();
            panelLayer.release();
            
          }
          // Closing order mirrors opening order in reverse: tree node, then adaptor, then tree.
          // Ending a parent before its children would break that nesting.
          if (treeNode.doEndTag() == Tag.SKIP_PAGE){
            throw new SkipPageException();
          }
          treeNode.getParent();
          treeNode.release();
          
          out.write("\r\n");
        }
        if (adaptor.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        adaptor.getParent();
        adaptor.release();
        
        out.write("\r\n");
      }
      // The tree ends only after the adaptor and tree node beneath it have been ended and
      // released.
      if (tree.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      tree.getParent();
      tree.release();

      
      
      //Visibility 
    //Aggiungo un panel per la visibilita
      AjaxOutputPanel visibilityPanel=getNewOutputPanel(this.getId()+"visibilita", "", null, null);
      // This visibility block sits outside the tree and is given no parent handler, so it renders
      // once per page rather than once per node.
      ret = visibilityPanel.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        if (ret == BodyTag.EVAL_BODY_BUFFERED){
          throw new JspTagException("Since tag class " + "org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        }
        out.write("\r\n");
        
        // Iterates from index 0 over the services of the map bean, exposing each one as
        // servizioCorrente to the hidden outputs below.
        AjaxRepeat repeat=new AjaxRepeat();
        repeat.setPageContext(pageContext);
        repeat.setParent(visibilityPanel);
        repeat.setId(this.getId()+"elencovislayer");
        repeat.setFirst("0");
        // For example, mappaObj "mappa" gives "#{action.mappa.servizioMappa}".
        repeat.setValue("#{action."+this.getMappaObj()+".servizioMappa}");
        repeat.setVar("servizioCorrente");
        ret=repeat.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          if (ret == BodyTag.EVAL_BODY_BUFFERED){
            throw new JspTagException("Since tag class " + "org.ajax4jsf.taglib.html.jsp.AjaxRepeat" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
          }
          out.write("\r\n");
          //Ciclo sul servizio
          //Outputtext nascosti con id servizio e layer per scala
          AjaxOutputPanel txLayersPanel=getNewOutputPanel(this.getId()+"servizioLayerVis", "", null, repeat);
          ret = txLayersPanel.doStartTag();
          if (ret != Tag.SKIP_BODY)
          {
            if (ret == BodyTag.EVAL_BODY_BUFFERED){
              throw new JspTagException("Since tag class " + "org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            }
            out.write("\r\n");
            // Each of the four outputs uses display:none. The values are emitted into the page
            // without being visible, one group per service.
            OutputTextTag idServizioText = new OutputTextTag();
            idServizioText.setPageContext(pageContext);
            idServizioText.setParent(txLayersPanel);
            idServizioText.setId(this.getId()+"idServizioVisib");
            idServizioText.setStyle("display:none");
            idServizioText.setValue("#{servizioCorrente.idServizio}");
            ret = idServizioText.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              out.write("\r\n");

            }
            if (idServizioText.doEndTag() == Tag.SKIP_PAGE) {
              throw new SkipPageException();
            }
            idServizioText.getParent();
            idServizioText.release();
            
            OutputTextTag upperScalaText = new OutputTextTag();
            upperScalaText.setPageContext(pageContext);
            upperScalaText.setParent(txLayersPanel);
            upperScalaText.setId(this.getId()+"upperscala");
            upperScalaText.setStyle("display:none");
            // The scale lookups are keyed by the current service id. For example, tocObj "toc"
            // gives "#{action.toc.layersUpperScala[servizioCorrente.idServizio]}".
            upperScalaText.setValue("#{action."+this.getTocObj()+".layersUpperScala[servizioCorrente.idServizio]}");
            ret = upperScalaText.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              out.write("\r\n");
            }
            if (upperScalaText.doEndTag() == Tag.SKIP_PAGE) {
              throw new SkipPageException();
            }
            upperScalaText.getParent();
            upperScalaText.release();

            OutputTextTag lowerScalaText = new OutputTextTag();
            lowerScalaText.setPageContext(pageContext);
            lowerScalaText.setParent(txLayersPanel);
            lowerScalaText.setId(this.getId()+"lowerscala");
            lowerScalaText.setStyle("display:none");
            lowerScalaText.setValue("#{action."+this.getTocObj()+".layersLowerScala[servizioCorrente.idServizio]}");
            ret = lowerScalaText.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              out.write("\r\n");
            }
            if (lowerScalaText.doEndTag() == Tag.SKIP_PAGE) {
              throw new SkipPageException();
            }
            lowerScalaText.getParent();
            lowerScalaText.release();

            // Third lookup in the same pattern. The lower and in-scale values differ from the
            // upper one only in the property name.
            OutputTextTag inScalaText = new OutputTextTag();
            inScalaText.setPageContext(pageContext);
            inScalaText.setParent(txLayersPanel);
            inScalaText.setId(this.getId()+"inscala");
            inScalaText.setStyle("display:none");
            inScalaText.setValue("#{action."+this.getTocObj()+".layersInScala[servizioCorrente.idServizio]}");
            ret = inScalaText.doStartTag();
            if (ret != Tag.SKIP_BODY)
            {
              out.write("\r\n");
            }
            if (inScalaText.doEndTag() == Tag.SKIP_PAGE) {
              throw new SkipPageException();
            }
            inScalaText.getParent();
            inScalaText.release();
          }
          // The per-service panel closes before the repeat and the repeat before the visibility
          // panel, keeping the same nesting discipline as the tree.
          if (txLayersPanel.doEndTag() == Tag.SKIP_PAGE){
            throw new SkipPageException();
          }
          txLayersPanel.getParent();
          txLayersPanel.release();

        }
        if (repeat.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        repeat.getParent();
        repeat.release();

        
      }
      // The visibility panel is closed only after its repeat has been ended and released.
      if (visibilityPanel.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      visibilityPanel.getParent();
      visibilityPanel.release();
      
      out.write("\r\n");
      
      // The script body is wrapped in a CDATA section inside a JavaScript comment, so its
      // characters are not parsed as markup.
      out.write("<script type=\"text/javascript\">//<![CDATA[");
      out.write("\r\n");
      // Runs once the document is ready, after the markup written above exists in the page.
      out.write("  gisJQuery(document).ready(function(){\r\n");
      // With id "t1", formId "f" and the default hideLayers and no tocJsClass, the line becomes
      // "var toc=new TocBase('t1','f',false);".
      if (this.getTocJsClass()!=null){
        out.write("    var toc=new "+this.getTocJsClass()+"('"+this.getId()+"','"+this.getFormId()+"',"+this.getHideLayers()+");");
      }
      else {
        out.write("    var toc=new TocBase('"+this.getId()+"','"+this.getFormId()+"',"+this.getHideLayers()+");");
      }
      // Appends the new controller to a page-level tocs array, then calls rebind on it. The tocs
      // array must already exist in the page.
      out.write("    tocs[tocs.length]=toc;");
      out.write("    toc.rebind();");
      out.write("  });");
      out.write("\r\n");
      out.write("//]]></script>");
      
    }
    catch (IOException e)
    {
      // The message is prefixed "IO Error: " here and in the two generic catches below, whatever
      // the real cause.
      throw new JspTagException("IO Error: " + e.getMessage());
    }
    catch (SkipPageException e)
    {
      // Must precede the JspException catch, since SkipPageException is a subclass and would
      // otherwise be wrapped and lose its page-skipping meaning.
      throw e;
    }
    catch (JspTagException e)
    {
      throw e;
    }
    catch (JspException e)
    {
      // JspTagException is caught just above, so only other JspException subclasses reach this
      // branch.
      throw new JspTagException("IO Error: " + e.getMessage());
    }
    catch (Throwable e)
    {
      throw new JspTagException("IO Error: " + e.getMessage());
    }

    // The tag's own body is never evaluated. All content comes from the handlers created above.
    return SKIP_BODY;
  }

  /**
   * Builds a layer row directly under a tree node using nodeEntry. writeLayers builds the same row
   * inside a repeat over curNodeLayer.
   */
  @SuppressWarnings ("unused")
 private void oldPanelGrid(TreeNodeTag treeNode) throws Exception {

    int ret=0;
    JspWriter out = pageContext.getOut();
    PanelGridTag layerPanelGrid = null;
    // Rendered only when the node itself is a TocLayer. The row class maps inScala 0, -1 and
    // anything else to the in, lower and upper scale styles.
    layerPanelGrid = writePanelGrid("4", "#{nodeEntry.class.simpleName == 'TocLayer'}", treeNode, "#{nodeEntry.inScala==0 ? 'tocLayerRowinScala' : (nodeEntry.inScala==-1 ? 'tocLayerRowLowerScala' : 'tocLayerRowUpperScala') }", "tocLayerCheckCol,tocLayerRadioCol,tocLayerTextCol,tocLayerStatoCol");
    ret = layerPanelGrid.doStartTag();
    if (ret != Tag.SKIP_BODY)
    {
      SelectBooleanCheckboxTag checkbox = null;
      checkbox = writeSelectBooleanCheckbox("checkboxLayer", "#{nodeEntry.class.simpleName == 'TocLayer'}", "#{nodeEntry.acceso}", layerPanelGrid);
      ret = checkbox.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        out.write("\r\n");
                        
      }
      if (checkbox.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      checkbox.getParent();
      checkbox.release();
      
      out.write("\r\n");

      out.write("\r\n");
      // Second grid cell. It holds the layer-state image panel and the two hidden layer and
      // service ids.
      AjaxOutputPanel panel2=getNewOutputPanel("pippo", "inline", null, layerPanelGrid);
      ret = panel2.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        out.write("\r\n");
        
        AjaxOutputPanel panelinner=getNewOutputPanel("imgLayer", "block", "#{(action."+getMappaObj()+".idLayerAttivo==nodeEntry.idLayer "+
                                                                       "  && action."+getMappaObj()+".idServizioAttivo==nodeEntry.idServizioProprietario) ? 'layerAttivo' : (nodeEntry.interrogabile==true ? 'layerInattivo' : 'layerNonInterrgabile')}", panel2);
        // The image class is chosen by comparing the node with the map's active layer and service,
        // the same properties written to the two hidden inputs at the top of doStartTag.
        panelinner.setRendered("#{nodeEntry.class.simpleName == 'TocLayer'}");
        ret = panelinner.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          out.write("\r\n");
        }
        
        
        if (panelinner.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        panelinner.getParent();
        panelinner.release();
        

        out.write("\r\n");

        // An output text hidden with display:none carries the layer id in the page.
        OutputTextTag hiddenLayerText = new OutputTextTag();
        hiddenLayerText.setPageContext(pageContext);
        hiddenLayerText.setParent(panel2);
        hiddenLayerText.setId("hiddenLayer");
        hiddenLayerText.setValue("#{nodeEntry.idLayer}");
        hiddenLayerText.setRendered("#{nodeEntry.class.simpleName == 'TocLayer'}");
        hiddenLayerText.setStyle("display:none");
        ret = hiddenLayerText.doStartTag();
        if (ret != Tag.SKIP_BODY) {
          if (ret == BodyTag.EVAL_BODY_BUFFERED){
            throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
          }
        }
        if (hiddenLayerText.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        hiddenLayerText.getParent();
        hiddenLayerText.release();

        // hidden servizio
        out.write("\r\n");
        OutputTextTag hiddenServizioLayerText = new OutputTextTag();
        hiddenServizioLayerText.setPageContext(pageContext);
        hiddenServizioLayerText.setParent(panel2);
        hiddenServizioLayerText.setId("hiddenServizioLayer");
        hiddenServizioLayerText.setValue("#{nodeEntry.idServizioProprietario}");
        hiddenServizioLayerText.setRendered("#{nodeEntry.class.simpleName == 'TocLayer'}");
        hiddenServizioLayerText.setStyle("display:none");
        ret = hiddenServizioLayerText.doStartTag();
        if (ret != Tag.SKIP_BODY) {
          if (ret == BodyTag.EVAL_BODY_BUFFERED){
            throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
          }
        }
        if (hiddenServizioLayerText.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        hiddenServizioLayerText.getParent();
        hiddenServizioLayerText.release();

      }
      if (panel2.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      panel2.getParent();
      panel2.release();
      
      out.write("\r\n");

      OutputTextTag text = new OutputTextTag();
      text.setPageContext(pageContext);
      text.setParent(layerPanelGrid);
      text.setId("txtLayer");
      text.setRendered("#{nodeEntry.class.simpleName == 'TocLayer'}");
      text.setValue("  #{nodeEntry.name}");
      
      ret = text.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        out.write("\r\n");
      }
      
      if (text.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      
      text.getParent();
      text.release();
      
      //outputpanel con scala
      
      
      AjaxOutputPanel panel= getNewOutputPanel("scaleIcon_"+this.getId(),"block","#{nodeEntry.inScala==0 ? 'inScala' : (nodeEntry.inScala==-1 ? 'lowerScala' : 'upperScala') }",layerPanelGrid);
      // Fourth cell. Its style class mirrors the row's scale classification, so inScala -1 gives
      // lowerScala.
      panel.setRendered("#{nodeEntry.class.simpleName == 'TocLayer'}");
      ret = panel.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        out.write("\r\n");
      }
      if (panel.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      panel.getParent();
      panel.release();

      
      
      
      out.write("\r\n");

    }
    if (layerPanelGrid.doEndTag() == Tag.SKIP_PAGE){
      throw new SkipPageException();
    }
    layerPanelGrid.getParent();
    layerPanelGrid.release();
    
    out.write("\r\n");
    
    
    
    
    
  }

  /**
   * Emits one four-column row per entry of nodeEntry.layers. It is called with the panel of an
   * ElencoLayerToc node as parent.
   */
  private void writeLayers(Tag parent) throws Exception {

    JspWriter out = pageContext.getOut();
    // Each layer is exposed as curNodeLayer. Every expression below reads curNodeLayer, which
    // keeps the rows independent of the enclosing nodeEntry.
    AjaxRepeat repeat = new AjaxRepeat();
    repeat.setId("eleLayers");
    repeat.setValue("#{nodeEntry.layers}");
    repeat.setParent(parent);
    repeat.setPageContext(pageContext);
    repeat.setVar("curNodeLayer");
    
    // If the repeat skips its body, no rows are created, yet its doEndTag and release still run
    // below.
    int ret = repeat.doStartTag();
    if (ret != Tag.SKIP_BODY)
    {
      if (ret == BodyTag.EVAL_BODY_BUFFERED){
        throw new JspTagException("Since tag class " + "org.ajax4jsf.taglib.html.jsp.AjaxRepeat" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
      }
      
      //Layer
      PanelGridTag layerPanelGrid = null;
      // The grid's rendered value is the literal "true", so a row is always built. Only its cells
      // test for TocLayer, and a layer with inScala 2 gets tocLayerRowUpperScala.
      layerPanelGrid = writePanelGrid("4", "true", repeat, "#{curNodeLayer.inScala==0 ? 'tocLayerRowinScala' : (curNodeLayer.inScala==-1 ? 'tocLayerRowLowerScala' : 'tocLayerRowUpperScala') }", "tocLayerCheckCol,tocLayerRadioCol,tocLayerTextCol,tocLayerStatoCol");
      ret = layerPanelGrid.doStartTag();
      if (ret != Tag.SKIP_BODY)
      {
        // First column: the on/off checkbox bound to the layer's acceso flag.
        SelectBooleanCheckboxTag checkbox = writeSelectBooleanCheckbox("checkboxLayer", "#{curNodeLayer.class.simpleName == 'TocLayer'}", "#{curNodeLayer.acceso}", layerPanelGrid);
        ret = checkbox.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          out.write("\r\n");                        
        }
        if (checkbox.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        checkbox.getParent();
        checkbox.release();
        
        out.write("\r\n");

        out.write("\r\n");
        // Second column, under tocLayerRadioCol. It holds the state image panel and the hidden ids
        // rather than a radio control.
        AjaxOutputPanel panel2=getNewOutputPanel("pippo", "inline", null, layerPanelGrid);
        ret = panel2.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          out.write("\r\n");
          
          AjaxOutputPanel panelinner=getNewOutputPanel("imgLayer", "block", "#{(action."+getMappaObj()+".idLayerAttivo==curNodeLayer.idLayer "+
                                                                         "  && action."+getMappaObj()+".idServizioAttivo==curNodeLayer.idServizioProprietario) ? 'layerAttivo' : (curNodeLayer.interrogabile==true ? 'layerInattivo' : 'layerNonInterrgabile')}", panel2);
          // The class becomes layerAttivo only when both the layer id and its owner service id
          // match the map's active pair. Otherwise it becomes layerInattivo for queryable layers
          // and layerNonInterrgabile for the rest.
          panelinner.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
          ret = panelinner.doStartTag();
          if (ret != Tag.SKIP_BODY)
          {
            out.write("\r\n");
          }
          
          
          if (panelinner.doEndTag() == Tag.SKIP_PAGE){
            throw new SkipPageException();
          }
          panelinner.getParent();
          panelinner.release();
          

          out.write("\r\n");

          // The idLayer and idServizioProprietario values that follow are emitted as hidden text,
          // so the row carries both identifiers in the page.
          OutputTextTag hiddenLayerText = new OutputTextTag();
          hiddenLayerText.setPageContext(pageContext);
          hiddenLayerText.setParent(panel2);
          hiddenLayerText.setId("hiddenLayer");
          hiddenLayerText.setValue("#{curNodeLayer.idLayer}");
          hiddenLayerText.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
          hiddenLayerText.setStyle("display:none");
          ret = hiddenLayerText.doStartTag();
          if (ret != Tag.SKIP_BODY) {
            if (ret == BodyTag.EVAL_BODY_BUFFERED){
              throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            }
          }
          if (hiddenLayerText.doEndTag() == Tag.SKIP_PAGE){
            throw new SkipPageException();
          }
          hiddenLayerText.getParent();
          hiddenLayerText.release();

          // hidden servizio
          out.write("\r\n");
          // Pairs with hiddenLayer, because a layer id is matched together with its owner service,
          // as in the active-layer test above.
          OutputTextTag hiddenServizioLayerText = new OutputTextTag();
          hiddenServizioLayerText.setPageContext(pageContext);
          hiddenServizioLayerText.setParent(panel2);
          hiddenServizioLayerText.setId("hiddenServizioLayer");
          hiddenServizioLayerText.setValue("#{curNodeLayer.idServizioProprietario}");
          hiddenServizioLayerText.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
          hiddenServizioLayerText.setStyle("display:none");
          ret = hiddenServizioLayerText.doStartTag();
          if (ret != Tag.SKIP_BODY) {
            if (ret == BodyTag.EVAL_BODY_BUFFERED){
              throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            }
          }
          if (hiddenServizioLayerText.doEndTag() == Tag.SKIP_PAGE){
            throw new SkipPageException();
          }
          hiddenServizioLayerText.getParent();
          hiddenServizioLayerText.release();

        }
        if (panel2.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        panel2.getParent();
        panel2.release();
        
        out.write("\r\n");

        // Third column: the layer name, preceded by two spaces inside the value string.
        OutputTextTag text = new OutputTextTag();
        text.setPageContext(pageContext);
        text.setParent(layerPanelGrid);
        text.setId("txtLayer");
        text.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
        // The two spaces sit before the EL expression inside the literal, as in the node label of
        // doStartTag.
        text.setValue("  #{curNodeLayer.name}");
        
        ret = text.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          out.write("\r\n");
        }
        
        if (text.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        
        text.getParent();
        text.release();
        
        //outputpanel con scala
        
        
        AjaxOutputPanel panel= getNewOutputPanel("scaleIcon_"+this.getId(),"block","#{curNodeLayer.inScala==0 ? 'inScala' : (curNodeLayer.inScala==-1 ? 'lowerScala' : 'upperScala') }",layerPanelGrid);
        // Fourth column, under tocLayerStatoCol. An inScala value of 0 gives inScala, -1 gives
        // lowerScala and any other value gives upperScala.
        panel.setRendered("#{curNodeLayer.class.simpleName == 'TocLayer'}");
        ret = panel.doStartTag();
        if (ret != Tag.SKIP_BODY)
        {
          out.write("\r\n");
        }
        if (panel.doEndTag() == Tag.SKIP_PAGE){
          throw new SkipPageException();
        }
        panel.getParent();
        panel.release();

        
        
        
        out.write("\r\n");

      }
      if (layerPanelGrid.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      layerPanelGrid.getParent();
      layerPanelGrid.release();
      
    }
    
    // The repeat is ended whether or not its body ran, and only after the row grid inside it was
    // released.
    if (repeat.doEndTag() == Tag.SKIP_PAGE){
      throw new SkipPageException();
    }
    repeat.getParent();
    repeat.release();

  }

  /**
   * Only configures the tree handler. The caller runs doStartTag, adds children and later calls
   * doEndTag and release.
   */
  private TreeTag writeTree(Tag parent) {

    TreeTag element = new TreeTag();
    element.setPageContext(pageContext);
    element.setParent(parent);
    element.setId("tocTree_"+getId());
    // Client switch type makes RichFaces expand and collapse nodes in the browser, with no request
    // to the server.
    element.setSwitchType("client");
    element.setStyle("width:95%");
    element.setAjaxSubmitSelection("false");
    element.setLimitToList("true");
    element.setShowConnectingLines("false");
    
    return element;
  }

  /**
   * Runs a complete facet cycle, wrapping one borderless image, under the given parent. The name
   * picks which facet of the parent it fills, such as iconCollapsed.
   */
  private void writeIcon(String name, String url, Tag parent) throws JspException, IOException {

    JspWriter out = pageContext.getOut();
    int ret=0;
    
    // The facet must have its parent set before doStartTag so it attaches to that parent
    // component.
    FacetTag facetTag = new FacetTag();
    facetTag.setPageContext(pageContext);
    facetTag.setParent(parent);
    facetTag.setName(name);
    ret = facetTag.doStartTag();
    // The image is created only if the facet accepts a body. The facet itself is still ended and
    // released below in either case.
    if (ret != Tag.SKIP_BODY) {
      if (ret == BodyTag.EVAL_BODY_BUFFERED){
        throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
      }
      
      
      
      out.write("\r\n");

      // The URL is passed as the image value as is, with no context path added here.
      GraphicImageTag image = new GraphicImageTag();
      image.setPageContext(pageContext);
      image.setParent(facetTag);
      image.setValue(url);
      image.setStyle("border : 0px;");
      ret = image.doStartTag();
      if (ret != Tag.SKIP_BODY) {
        if (ret == BodyTag.EVAL_BODY_BUFFERED){
          throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        }
      }
      if (image.doEndTag() == Tag.SKIP_PAGE){
        throw new SkipPageException();
      }
      image.getParent();
      image.release();

      out.write("\r\n");

    }
    
    if (facetTag.doEndTag() == Tag.SKIP_PAGE){
      throw new SkipPageException();
    }
    facetTag.getParent();
    facetTag.release();
    
    out.write("\r\n");

  }

  /**
   * Configures, but does not start, the adaptor that walks the tree. Roots come from alberoToc on
   * the tocObj bean and children come from each node's figli.
   */
  private RecursiveTreeNodesAdaptorTag writeRecursiveTreeNodeAdaptor(Tag parent) {

    RecursiveTreeNodesAdaptorTag element = new RecursiveTreeNodesAdaptorTag();
    element.setPageContext(pageContext);
    element.setParent(parent);
    element.setId("tocTreeAdapter");
    element.setVar("nodeEntry");
    // For example, tocObj "toc" gives roots "#{action.toc.alberoToc}".
    element.setRoots("#{action."+this.getTocObj()+".alberoToc}");
    element.setNodes("#{nodeEntry.figli}");
    // Among roots, only ArgoServizio nodes are included.
    element.setIncludedRoot("#{nodeEntry.class.simpleName == 'ArgoServizio'}");
    // Deeper nodes are kept only for these three types, so any other type returned by figli gets
    // no tree node.
    element.setIncludedNode("#{nodeEntry.class.simpleName == 'ElencoLayerToc' || nodeEntry.class.simpleName == 'ArgoServizio' || nodeEntry.class.simpleName == 'Argomento' }");
    
    return element;
  }

  /**
   * Configures the single node template. Leaf nodes use the pixel image as their icon.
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
   * Creates but does not start a grid. Passing null for styleclass or columnsClasses leaves that
   * attribute unset instead of setting it to null.
   */
  private PanelGridTag writePanelGrid(String columns, String rendered, Tag parent, String styleclass, String columnsClasses) {

    PanelGridTag element = new PanelGridTag();

    
    element.setColumns(columns);
    element.setRendered(rendered);
    element.setPageContext(pageContext);
    element.setParent(parent);
    
    if (styleclass!=null){
      element.setStyleClass(styleclass);
    }
    if (columnsClasses!=null){
      element.setColumnClasses(columnsClasses);
    }
    
    return element;
  }

  /**
   * Creates but does not start a checkbox. The caller runs its start and end cycle after the grid
   * has started.
   */
  private SelectBooleanCheckboxTag writeSelectBooleanCheckbox(String id, String rendered, String value, Tag parent) {

    SelectBooleanCheckboxTag element = new SelectBooleanCheckboxTag();

    
    element.setId(id);
    element.setRendered(rendered);
    element.setValue(value);
    element.setPageContext(pageContext);
    element.setParent(parent);
    
    return element;
  }

  /**
   * Writes a complete hidden input in one step. Both calls in doStartTag pass a null parent and an
   * EL value bound to the map bean.
   */
  private void writeInputHidden(String id, String value, Tag parent) throws JspTagException, SkipPageException, JspException, IOException {

    JspWriter out = pageContext.getOut();
    int ret=0;
    
    InputHiddenTag inputHidden = new InputHiddenTag();
    inputHidden.setPageContext(pageContext);
    inputHidden.setParent(parent);
    inputHidden.setId(id);
    inputHidden.setValue(value);
    // A buffered-body request is rejected, since no BodyContent is set up for this handler.
    ret = inputHidden.doStartTag();
    if (ret != Tag.SKIP_BODY) {
      if (ret == BodyTag.EVAL_BODY_BUFFERED){
        throw new JspTagException("Since tag class " + "com.sun.faces.taglib.html_basic.InputHiddenTag" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
      }
    }
    if (inputHidden.doEndTag() == Tag.SKIP_PAGE){
      throw new SkipPageException();
    }
    inputHidden.getParent();
    inputHidden.release();

    out.write("\r\n");

    
  }
  
  /**
   * Creates but does not start an output panel, so callers can still add a rendered expression
   * before doStartTag. Null layout or style class leaves that attribute unset.
   */
  private AjaxOutputPanel getNewOutputPanel(String id,String layout,String styleClass,Tag parent){
    
    AjaxOutputPanel outputPanel=new AjaxOutputPanel();
    outputPanel.setPageContext(pageContext);
    outputPanel.setParent(parent);
    outputPanel.setId(id);
    // A non-null layout string is always applied, even an empty one.
    if (layout!=null){
      outputPanel.setLayout(layout);
    }
    if (styleClass != null){
      outputPanel.setStyleClass(styleClass);
    }
    return outputPanel;
  }
  
  
  /**
   * Unlike getNewOutputPanel, this runs the full start, end and release cycle at once and leaves
   * no way to nest children.
   */
  private void writeSimplePanel(String id,String layout,String styleClass,Tag parent) throws JspTagException, SkipPageException, JspException, IOException{
    JspWriter out = pageContext.getOut();
    int ret=0;
    
    AjaxOutputPanel outputPanel=getNewOutputPanel(id, layout, styleClass, parent);
    ret = outputPanel.doStartTag();
    if (ret != Tag.SKIP_BODY)
    {
      if (ret == BodyTag.EVAL_BODY_BUFFERED){
        throw new JspTagException("Since tag class " + "org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel" + " does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
      }
      out.write("\r\n");
      
    }
    if (outputPanel.doEndTag() == Tag.SKIP_PAGE){
      throw new SkipPageException();
    }
    outputPanel.getParent();
    outputPanel.release();

    
  }

  /**
   * Read when the script is written, so a value set after doStartTag has no effect on that output.
   */
  public Boolean getHideLayers() {
    return hideLayers;
  }

  public void setHideLayers(Boolean hideLayers) {
    this.hideLayers = hideLayers;
  }

}
