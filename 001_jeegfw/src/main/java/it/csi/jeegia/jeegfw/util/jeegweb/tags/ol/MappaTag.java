/*
 * Renders a map widget into a JSF page from one JSP tag by driving nested JSF and Ajax4jsf tag
 * handlers by hand inside doStartTag. It builds every EL expression from the mappaObj attribute as
 * #{action.<mappaObj>.…}. It appends the id attribute to every client id and JavaScript function
 * name so the generated names differ per map. In order, it writes hidden fields for map state,
 * several Ajax JavaScript functions that call action listeners and re-render parts of the map, a
 * repeat of per-service image layers, hidden click fields and a 1px hidden image. Last comes a
 * script that builds the client-side map object on document ready. The tocTreeId, addReRender and
 * addOnComplete attributes change which ids those functions re-render and which scripts run when
 * they finish. All attributes must be set before doStartTag runs.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags.ol;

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

/**
 * Each private field is a tag attribute set through its setter. A null field means the attribute
 * is absent, and most builders then skip or replace the part that uses it.
 */
public class MappaTag extends TagSupport {
	/**
	 * This field hides TagSupport's own id field, and getId and setId here read and write only
	 * this one. Its value is used as a suffix: with "m1" the fields become "mapId_m1" and the
	 * functions "startMapm1".
	 */
	private String id=null;
	/**
	 * This is the bean property name under #{action}. With "mappa", the map id binds to
	 * "#{action.mappa.idMap}". A null value is joined into the text as "null".
	 */
	private String mappaObj=null;
	/**
	 * This names the client map constructor. When it is null, the script uses
	 * OpenLayers.GreaseOl.MainMapOL.
	 */
	private String mapJsClass=null;
	/**
	 * When set, the map-refresh callbacks gain a rebindTOC call and a "<tocTreeId>visibilita"
	 * re-render, and the script calls setIdToc on the map.
	 */
	private String tocTreeId=null;
	/**
	 * Passed as the second argument of the client map constructor. A null value is written as the
	 * text null.
	 */
	private String formId=null;
	/**
	 * A comma-separated list of extra ids, added to both the map-refresh and the status-refresh
	 * re-render lists.
	 */
	private String addReRender=null;
	/**
	 * Extra script, added after a ";" to both the map-refresh and the status-refresh oncomplete
	 * scripts.
	 */
	private String addOnComplete=null;
	/**
	 * Extra ids added to the re-render lists of the per-service refresh functions only.
	 */
	private String addMapRefreshReRender=null;
	/**
	 * Extra script added to the oncomplete of the per-service refresh functions only.
	 */
	private String addMapRefreshOnComplete=null;	
	public String getAddMapRefreshOnComplete()
	{
		return addMapRefreshOnComplete;
	}
	public void setAddMapRefreshOnComplete(String addMapRefreshOnComplete)
	{
		this.addMapRefreshOnComplete=addMapRefreshOnComplete;
	}
	public String getAddMapRefreshReRender()
	{
		return addMapRefreshReRender;
	}
	public void setAddMapRefreshReRender(String addMapRefreshReRender)
	{
		this.addMapRefreshReRender=addMapRefreshReRender;
	}
	public String getAddOnComplete()
	{
		return addOnComplete;
	}
	public void setAddOnComplete(String addOnComplete)
	{
		this.addOnComplete=addOnComplete;
	}
	public String getAddReRender()
	{
		return addReRender;
	}
	public void setAddReRender(String addReRender)
	{
		this.addReRender=addReRender;
	}
	public String getFormId()
	{
		return formId;
	}
	public void setFormId(String formId)
	{
		this.formId=formId;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id=id;
	}
	public String getMapJsClass()
	{
		return mapJsClass;
	}
	public void setMapJsClass(String mapJsClass)
	{
		this.mapJsClass=mapJsClass;
	}
	public String getMappaObj()
	{
		return mappaObj;
	}
	public void setMappaObj(String mappaObj)
	{
		this.mappaObj=mappaObj;
	}
	public String getTocTreeId()
	{
		return tocTreeId;
	}
	public void setTocTreeId(String tocTreeId)
	{
		this.tocTreeId=tocTreeId;
	}
	/**
	 * Always returns EVAL_PAGE, so the rest of the page keeps rendering after the map.
	 */
	public int doEndTag()
			throws JspTagException
	{
		return EVAL_PAGE;
	}
	public void doTag() throws JspException, IOException
	{
		String request_eventType=null;
		if(request_eventType==null) request_eventType="2";
	}
	/**
	 * Writes the whole widget in a fixed order and returns SKIP_BODY, so the JSP body of this tag
	 * is never evaluated. Each nested handler is created fresh, used once and released. Any
	 * failure is turned into a JspTagException, except a skip-page request.
	 */
	public int doStartTag()
			throws JspException
	{
		// Nested tags are driven by hand in the usual cycle: page context and parent, then
		// attributes, doStartTag, the body only on a non-zero result, doEndTag, release. A start
		// result of EVAL_BODY_BUFFERED is refused because no body content is pushed for these
		// tags. An end result of SKIP_PAGE becomes SkipPageException.
		try
		{
			// Holds the start result of each nested tag in turn, and is reused for every block
			// below.
			int ret=0;
			JspWriter out = pageContext.getOut();
			// Written straight to the output as text, not through a tag handler.
			out.write("<f:verbatim><div id=\"hiddenDivImages"+getId()+"\" style=\"display:none\"></div></f:verbatim>");
			//elencoServiziId
			writeInputHidden("elencoServiziId_"+getId(),"#{action."+getMappaObj()+".elencoServiziId}",null);
			//mapId
			writeInputHidden("mapId_"+getId(),"#{action."+getMappaObj()+".idMap}",null);
			// envelopeBlock
			AjaxOutputPanel ajaxoutputpanel = new AjaxOutputPanel();
			// Every top-level nested tag gets a null parent. The page context must be set before
			// doStartTag, because the handler writes through it.
			ajaxoutputpanel.setPageContext(pageContext);
			ajaxoutputpanel.setParent(null);
			ajaxoutputpanel.setLayout("inline");
			ajaxoutputpanel.setId("envelopeBlock_"+getId());
			ret=ajaxoutputpanel.doStartTag();
			// The four corner fields go inside envelopeBlock, so re-rendering that panel by id
			// refreshes all of them in one response.
			if(ret!=SKIP_BODY){
				if(ret==BodyTag.EVAL_BODY_BUFFERED)
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				} 
				// curUtmMaxx
				out.write("\r\n");
				// The north-east corner gives the maximum x and y, and the south-west corner gives
				// the minimum x and y.
				writeInputHidden("curUtmMaxx_"+getId(),"#{action."+getMappaObj()+".envelope.nordest.coordXStr}",ajaxoutputpanel);
				// curUtmMaxy 
				out.write("\r\n");
				writeInputHidden("curUtmMaxy_"+getId(),"#{action."+getMappaObj()+".envelope.nordest.coordYStr}",ajaxoutputpanel);
				// curUtmMinx
				out.write("\r\n");
				writeInputHidden("curUtmMinx_"+getId(),"#{action."+getMappaObj()+".envelope.sudovest.coordXStr}",ajaxoutputpanel);
				// curUtmMiny
				out.write("\r\n");
				writeInputHidden("curUtmMiny_"+getId(),"#{action."+getMappaObj()+".envelope.sudovest.coordYStr}",ajaxoutputpanel);
			}
			// A SKIP_PAGE from any nested end tag stops the rest of this tag and is passed on to
			// the page.
			if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			ajaxoutputpanel.getParent();
			// Released after its end tag, so the variable is reassigned to a new panel rather than
			// reused.
			ajaxoutputpanel.release();
			out.write("\r\n");
			// dimBlock
			ajaxoutputpanel = new AjaxOutputPanel();
			ajaxoutputpanel.setPageContext(pageContext);
			ajaxoutputpanel.setParent(null);
			ajaxoutputpanel.setLayout("inline");
			// dimBlock holds the map size, the offsets and the zoom level. It is a separate panel
			// from the envelope, so it is not refreshed by the map-refresh re-render list.
			ajaxoutputpanel.setId("dimBlock_"+getId());
			ret=ajaxoutputpanel.doStartTag();
			if(ret!=SKIP_BODY){
				if(ret==BodyTag.EVAL_BODY_BUFFERED)
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				} 
				// dimx
				out.write("\r\n");
				writeInputHidden("dimx_"+getId(),"#{action."+getMappaObj()+".dimx}",ajaxoutputpanel);
				// dimy
				out.write("\r\n");
				writeInputHidden("dimy_"+getId(),"#{action."+getMappaObj()+".dimy}",ajaxoutputpanel);
				// mainOffsetLeft
				out.write("\r\n");
				writeInputHidden("mainOffsetLeft_"+getId(),"#{action."+getMappaObj()+".mainOffsetLeft}",ajaxoutputpanel);
				// mainOffsetTop
				out.write("\r\n");
				writeInputHidden("mainOffsetTop_"+getId(),"#{action."+getMappaObj()+".mainOffsetTop}",ajaxoutputpanel);
				// livelloZoom
				out.write("\r\n");
				writeInputHidden("livelloZoom_"+getId(),"#{action."+getMappaObj()+".livelloZoom}",ajaxoutputpanel);
				out.write("\r\n");
			}
			if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			ajaxoutputpanel.getParent();
			ajaxoutputpanel.release();
			//### refresh map
			//completa
			String jsoncomplete="zoomMapToExtents('"+getId()+"',data);";
			//rerender
			String rerenderIds="envelopeBlock_"+getId();
			//data
			String data="#{action."+getMappaObj()+".envelope}";
			//## dalla toc
			String jsoncompleteNoMapRefresh=null;
			// These are the callback and re-render list of the status refresh, which skips the
			// zoom-to-extents step. Both stay null unless the TOC, addReRender or addOnComplete
			// supply a value.
			String rerenderIdsNoMapRefresh=null;
			// Worked example with id "m1", tocTreeId "t", addReRender "p" and addOnComplete "f()":
			// jsoncomplete becomes "zoomMapToExtents('m1',data);;rebindTOC('tocTree_t');;f()" and
			// rerenderIds becomes "envelopeBlock_m1,tvisibilita,p". The no-refresh script becomes
			// "rebindTOC('tocTree_t');;f()" and its list becomes "tvisibilita,p".
			if(null!=getTocTreeId()){
				jsoncompleteNoMapRefresh="rebindTOC('tocTree_"+getTocTreeId()+"');";
				rerenderIdsNoMapRefresh=getTocTreeId()+"visibilita";
				jsoncomplete+=";"+jsoncompleteNoMapRefresh;
				rerenderIds+=","+rerenderIdsNoMapRefresh;
			}
			// With none of the three attributes set, both no-refresh values stay null, so
			// writeSimpleJsFunction leaves the status refresh without oncomplete and reRender.
			if(null!=getAddReRender()){
				rerenderIds+=","+getAddReRender();
				if(null==rerenderIdsNoMapRefresh){
					rerenderIdsNoMapRefresh=getAddReRender();
				} else {
					rerenderIdsNoMapRefresh+=","+getAddReRender();
				}
			}
			//## dalla pagina
			if(null!=getAddOnComplete()){
				jsoncomplete+=";"+getAddOnComplete();
				if(null!=jsoncompleteNoMapRefresh){
					jsoncompleteNoMapRefresh+=";"+getAddOnComplete();
				} else {
					jsoncompleteNoMapRefresh=getAddOnComplete();
				}
			}
			// Every map function below shares this one parameter object, and it is only read. On
			// each call, it sends the map's idMap and assigns it to #{action.idMappaCorrente}, so
			// the listener knows which map is calling.
			ActionParamObj actParamsMappaCorrente=new ActionParamObj("idMap","#{action."+getMappaObj()+".idMap}","#{action.idMappaCorrente}");
			// dummyBlock
			ajaxoutputpanel = new AjaxOutputPanel();
			ajaxoutputpanel.setPageContext(pageContext);
			ajaxoutputpanel.setParent(null);
			ajaxoutputpanel.setLayout("inline");
			// This empty panel exists only as the re-render target of the mapSetup function.
			ajaxoutputpanel.setId("dummyBlock_"+getId());
			ret=ajaxoutputpanel.doStartTag();
			if(ret!=SKIP_BODY){
				if(ret==BodyTag.EVAL_BODY_BUFFERED)
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				} 
			}
			if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			ajaxoutputpanel.getParent();
			ajaxoutputpanel.release();
			///#mapSetup
			writeSimpleJsFunction("FS_mapSetup"+getId(),"#{action.mapSetup}","mapSetup"+getId(),"setupMap(data,'"+getId()+"')","dummyBlock_"+getId(),"controlliMappa","#{action."+getMappaObj()+".olMapConfig}" ,new ActionParamObj[]{actParamsMappaCorrente}, null);
			///refreshStatus
			writeSimpleJsFunction("FS_refreshStatus"+getId(),"#{action.refreshMapStatus}","refreshMapStatus"+getId(), jsoncompleteNoMapRefresh, rerenderIdsNoMapRefresh, "controlliMappa",  null, new ActionParamObj[]{actParamsMappaCorrente}, null);
			///startUp
			writeSimpleJsFunction("FS_startMap"+getId(),"#{action.calcolaStartEnvelope}","startMap"+getId(), jsoncomplete, rerenderIds, "controlliMappa",  data, new ActionParamObj[]{actParamsMappaCorrente}, null);
			///fullExtentsMap
			writeSimpleJsFunction("FS_fullExtentsMap"+getId(),"#{action.calcolaMaxEnvelope}","fullExtMap"+getId(), jsoncomplete, rerenderIds, "controlliMappa",  data, new ActionParamObj[]{actParamsMappaCorrente}, null);
			///#repeat_onloadFunction
			writeRepeatJsFunction(null);
			// The repeat above defines one onload function per service of the map. This single
			// function, refreshMS_<id>, instead takes the service from the client data
			// (data.idServizio).
			writeSingleJsRefreshFunction(null);
			// #fnCalcolaNavigazione
			out.write("\r\n");
			// Navigation shares the startup function's callback, re-render list and data, so after
			// it runs the map zooms to the new envelope.
			writeSimpleJsFunction("fnCalcolaNavigazione"+getId(),"#{action.calcolaNavigazione}","calcolaNavigazione_"+getId(), jsoncomplete, rerenderIds, "controlliMappa",  data, new ActionParamObj[]{actParamsMappaCorrente}, null);
			//#fnEseguiComandoImm
			writeEseguiComandoImmJsFunction(jsoncomplete, rerenderIds, data);
			out.write("\r\n");
			// mapOl
			AjaxOutputPanel ajaxoutputpanelOl = new AjaxOutputPanel();
			ajaxoutputpanelOl.setPageContext(pageContext);
			ajaxoutputpanelOl.setParent(null);
			// Unlike the other panels, this one uses block layout. It is written with no children.
			ajaxoutputpanelOl.setLayout("block");
			ajaxoutputpanelOl.setId("mapOl_"+getId());
			ret=ajaxoutputpanelOl.doStartTag();
			if(ret!=SKIP_BODY){
				if(ret==BodyTag.EVAL_BODY_BUFFERED)
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				} 
			}
			if(ajaxoutputpanelOl.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			ajaxoutputpanelOl.getParent();
			ajaxoutputpanelOl.release();
			// imgcat_srv
			writePanelCatalogImgServizi(null);
			// calcolaNavigazione_xClick
			out.write("\r\n");
			// These three hidden fields bind the click's x, y and geometry type to the mappa bean,
			// so they are posted with the form.
			writeInputHidden("calcolaNavigazione_xClick_"+getId(),"#{action."+getMappaObj()+".xclick}",null);
			// calcolaNavigazione_yClick
			out.write("\r\n");
			writeInputHidden("calcolaNavigazione_yClick_"+getId(),"#{action."+getMappaObj()+".yclick}",null);
			
			// calcolaNavigazione_geometryTypeClick
			out.write("\r\n");
			writeInputHidden("calcolaNavigazione_geometryTypeClick_"+getId(),"#{action."+getMappaObj()+".geometryTypeClick}",null);
			// #blkImageMap
			out.write("\r\n");
			// This hidden 1px image has the client id "blkImageMap_<id>", which is passed as the
			// third argument to the client map constructor below.
			GraphicImageTag image = new GraphicImageTag();
			image.setPageContext(pageContext);
			image.setParent(null);
			image.setValue("/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/pixel.gif");
			image.setStyle("display:none");
			image.setWidth("1px");
			image.setHeight("1px");
			image.setId("blkImageMap_"+getId());
			int imageRet = image.doStartTag();
			// The first test is implied by the second, so this only rejects EVAL_BODY_BUFFERED.
			if(imageRet!=SKIP_BODY && imageRet == BodyTag.EVAL_BODY_BUFFERED)
			{
				throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
			} 
			if(image.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			image.getParent();
			image.release();
			
			VerbatimTag vbTag = new VerbatimTag();
			vbTag.setPageContext(pageContext);
			vbTag.setParent(null);
			int vbRes = vbTag.doStartTag();
			// With EVAL_BODY_INCLUDE the script goes straight to the page writer. Any other
			// non-zero result pushes a body content that is popped after the loop, so push and pop
			// must stay paired. The body repeats while doAfterBody returns EVAL_BODY_AGAIN.
			if(vbRes!=SKIP_BODY)
			{
				if(vbRes!=EVAL_BODY_INCLUDE)
				{
					// From here on, out is the pushed body content and not the page writer. The
					// popBody further down restores the page writer.
					out=pageContext.pushBody();
					vbTag.setBodyContent((BodyContent)out);
					vbTag.doInitBody();
				}
				do
				{
					out.write("<script type=\"text/javascript\">//<![CDATA[");
					// ## metti sul DOM Ready la costruzione degli oggetti
					out.write("\r\n");
					out.write("  gisJQuery(document).ready(function(){\r\n");
					// Quotes are not escaped, so id, formId and tocTreeId values containing a
					// quote would break the generated script.
					if(getMapJsClass()!=null){
						out.write("    var mappa=new "+getMapJsClass()+"(\'"+getId()+"\',\'"+getFormId()+"\',\'blkImageMap_"+getId()+"\');");
					} else {
						out.write("    var mappa=new OpenLayers.GreaseOl.MainMapOL(\'"+getId()+"\',\'"+getFormId()+"\',\'blkImageMap_"+getId()+"\');");
					}
					if(getTocTreeId()!=null){
						out.write("\r\n");
						out.write("mappa.setIdToc(\'"+getTocTreeId()+"\');");
					}
					// Appends the new map to the page-global mappe array, so several map tags on
					// one page each add their own entry.
					out.write("    mappe[mappe.length]=mappa;");
					out.write("  });");
					out.write("\r\n");
					out.write("//]]></script>");
					
				} while(vbTag.doAfterBody()==EVAL_BODY_AGAIN);
				if(vbRes!=EVAL_BODY_INCLUDE)
				{
					pageContext.popBody();
				}
			}
			if(vbTag.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			vbTag.getParent();
			vbTag.release();
			// SKIP_BODY means any JSP body written inside this tag is never evaluated.
			return SKIP_BODY;
		} catch(IOException e)
		{
			// String.valueOf turns a null message into the text "null" rather than failing.
			throw new JspTagException("IO Error: ".concat(String.valueOf(e.getMessage())));
		} catch(SkipPageException e)
		{
			// A skip-page request from any nested tag goes on to the page, which is skipped.
			throw e;
		} catch(JspTagException e)
		{
			// SkipPageException and JspTagException are subclasses of JspException. Their catches
			// must come first, or the code would not compile, and they are rethrown unchanged.
			throw e;
		} catch(JspException e)
		{
			// Every other failure, I/O or not, is rethrown as a JspTagException with the "IO
			// Error: " prefix.
			throw new JspTagException("IO Error: ".concat(String.valueOf(e.getMessage())));
		} catch(Throwable throwable)
		{
			throw new JspTagException("IO Error: ".concat(String.valueOf(throwable.getMessage())));
		}
	}
	/**
	 * Writes one h:inputHidden with the given client id and EL value, nested under parent (null
	 * at top level), then a line break.
	 */
	private void writeInputHidden(String id, String value, Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		InputHiddenTag inputhiddentag = new InputHiddenTag();
		inputhiddentag.setPageContext(pageContext);
		inputhiddentag.setParent(parent);
		inputhiddentag.setId(id);
		inputhiddentag.setValue(value);
		ret = inputhiddentag.doStartTag();
		// A start result of EVAL_BODY_INCLUDE is accepted, but this handler writes no body
		// content.
		if(ret!=SKIP_BODY && ret == BodyTag.EVAL_BODY_BUFFERED)
		{
			throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		} 
		if(inputhiddentag.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		inputhiddentag.getParent();
		inputhiddentag.release();
		// The line break goes to the writer fetched at entry, after the hidden field's end tag.
		jspwriter.write("\r\n");
	}
	/**
	 * A name, value and assignTo triple that writeSimpleJsFunction reads field by field to build
	 * nested action parameters. It is an inner class, so it can only be created from an instance
	 * of the tag.
	 */
	private class ActionParamObj
	{
		private String name=null;
		private String value=null;
		private String assignTo=null;
		public ActionParamObj(String name, String value, String assignTo)
		{
			super();
			this.name=name;
			this.value=value;
			this.assignTo=assignTo;
		}
		public String getAssignTo()
		{
			return assignTo;
		}
		public void setAssignTo(String assignTo)
		{
			this.assignTo=assignTo;
		}
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name=name;
		}
		public String getValue()
		{
			return value;
		}
		public void setValue(String value)
		{
			this.value=value;
		}
	}
	/**
	 * Builds one Ajax JavaScript function with the given name. Here, coda is its events queue and
	 * data the EL whose value is sent back to the client callback. Any null among data, coda,
	 * onComplete and rerender leaves that attribute unset. The parameters are written only when
	 * the start tag evaluates its body.
	 */
	private void writeSimpleJsFunction(String id,String actionListener,String name,String onComplete,String rerender, String coda, String data, ActionParamObj[] actionParams, Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxFunction ajaxfunction = new AjaxFunction();
		ajaxfunction.setId(id);
		ajaxfunction.setPageContext(pageContext);
		ajaxfunction.setParent(parent);
		ajaxfunction.setActionListener(actionListener);
		ajaxfunction.setName(name);
		if(data!=null){
			ajaxfunction.setData(data);
		}
		if(null!=coda){
			ajaxfunction.setEventsQueue(coda);
		}
		if(null!=onComplete){
			ajaxfunction.setOncomplete(onComplete);
		}
		if(null!=rerender){
			ajaxfunction.setReRender(rerender);
		}
		ret = ajaxfunction.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxFunction does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			// A null array is allowed and writes no parameters.
			for(int jj=0;actionParams!=null&&jj<actionParams.length;jj++){
				writeActionParam(actionParams[jj].name,actionParams[jj].value,actionParams[jj].assignTo,ajaxfunction);
			}
		}
		if(ajaxfunction.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
		ajaxfunction.getParent();
		ajaxfunction.release();
		jspwriter.write("\r\n");
	}
	/**
	 * Builds eseguiComandoImm_<id> with the fixed listener #{action.calcolaNavigazioneImm} and the
	 * controlliMappa queue. It receives the same callback, re-render list and data that doStartTag
	 * gives the navigation function.
	 */
	private void writeEseguiComandoImmJsFunction(String onComplete,String rerender,String data)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxFunction ajaxfunction = new AjaxFunction();
		ajaxfunction.setId("fnEseguiComandoImm"+getId());
		ajaxfunction.setPageContext(pageContext);
		ajaxfunction.setParent(null);
		ajaxfunction.setActionListener("#{action.calcolaNavigazioneImm}");
		ajaxfunction.setName("eseguiComandoImm_"+getId());
		ajaxfunction.setEventsQueue("controlliMappa");
		if(null!=onComplete){
			ajaxfunction.setOncomplete(onComplete);
		}
		if(null!=rerender){
			ajaxfunction.setReRender(rerender);
		}
		if(null!=data){
			ajaxfunction.setData(data);
		}
		ret = ajaxfunction.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxFunction does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			// The value and the assignTo target are the same expression, so the toolbar's
			// comandoImm is sent and written back to the same property.
			writeActionParam("comandoImm","#{action.toolbar.comandoImm}","#{action.toolbar.comandoImm}",ajaxfunction);
			jspwriter.write("\r\n");
			writeActionParam("idMap","#{action."+getMappaObj()+".idMap}","#{action.idMappaCorrente}",ajaxfunction);
		}
		if(ajaxfunction.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
		ajaxfunction.getParent();
		ajaxfunction.release();
		jspwriter.write("\r\n");
	}
	/**
	 * Writes one action parameter under the given function tag and adds no text to the output.
	 * When assignTo is null, the parameter is only sent and is not assigned to any bean property.
	 */
	private void writeActionParam(String name, String value, String assignTo, Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		pageContext.getOut();
		int ret = 0;
		ActionParam actionparam = new ActionParam();
		actionparam.setPageContext(pageContext);
		actionparam.setParent(parent);
		actionparam.setName(name);
		actionparam.setValue(value);
		if(assignTo!=null){
			actionparam.setAssignTo(assignTo);
		}
		ret = actionparam.doStartTag();
		if(ret!=SKIP_BODY && ret == BodyTag.EVAL_BODY_BUFFERED)
		{
			throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.ActionParam does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
		} 
		if(actionparam.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		actionparam.getParent();
		actionparam.release();
	}
	
	/**
	 * Writes a top-level repeat over #{action.<mappaObj>.servizioMappa} with var "servizio".
	 * Inside it goes one function whose name and queue carry #{servizio.idServizio}. For service 7
	 * on map "m1", the function name reads "onloadFunction_m1_7" and the queue "codam1_7".
	 */
	private void writeRepeatJsFunction(Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxRepeat ajaxrepeat = new AjaxRepeat();
		ajaxrepeat.setPageContext(pageContext);
		ajaxrepeat.setParent(null);
		ajaxrepeat.setId("repeat_onloadFunction"+getId());
		ajaxrepeat.setFirst("0");
		ajaxrepeat.setValue("#{action."+getMappaObj()+".servizioMappa}");
		ajaxrepeat.setVar("servizio");
		ret = ajaxrepeat.doStartTag();
		if(ret!=SKIP_BODY)
		{
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxRepeat does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			AjaxFunction ajaxfunction = new AjaxFunction();
			ajaxfunction.setPageContext(pageContext);
			ajaxfunction.setParent(ajaxrepeat);
			ajaxfunction.setId("fn"+getId());
			ajaxfunction.setActionListener("#{action.refreshMapSingleService}");
			ajaxfunction.setName("onloadFunction_"+getId()+"_#{servizio.idServizio}");
			ajaxfunction.setEventsQueue("coda"+getId()+"_#{servizio.idServizio}");
			ajaxfunction.setData("#{action.currRefreshServizio}");
			// "servizziID_<id>:immaginiServizi_<id>" points to the inner image panel of the
			// services repeat in writePanelCatalogImgServizi, given by its path through the naming
			// container.
			String rerenders="servizziID_"+getId()+":immaginiServizi_"+getId();
			if(getAddMapRefreshReRender()!=null){
				rerenders+=","+getAddMapRefreshReRender();
			}
			// For map "m1" the callback starts with
			// "refreshNext('m1');disableDefBorswerEvents();", then calls aggiornaLayerGrease with
			// the returned data, the map id and the service id.
			String jsfunctionA="refreshNext('"+getId()+"');disableDefBorswerEvents();";
			jsfunctionA+="aggiornaLayerGrease(data,'"+getId()+"','#{servizio.idServizio}');";
			String jsfunctionB=jsfunctionA;
			if(getAddMapRefreshOnComplete()!=null){
				jsfunctionA+=";"+getAddMapRefreshOnComplete();
				jsfunctionB+=";"+getAddMapRefreshOnComplete();
			}
			if(null != getTocTreeId()){
				ajaxfunction.setOncomplete(jsfunctionB);
				ajaxfunction.setReRender(rerenders);
			} else {
				ajaxfunction.setOncomplete(jsfunctionA);
				ajaxfunction.setReRender(rerenders);
			}
			int retFunction = ajaxfunction.doStartTag();
			if(retFunction!=SKIP_BODY){
				if(retFunction == BodyTag.EVAL_BODY_BUFFERED) 
					{
						throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxFunction does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
					}
				jspwriter.write("\r\n");
				// The service id is assigned to #{action.strIdCurServizio} and the map id to
				// #{action.idMappaCorrente} before the listener runs.
				writeActionParam("idServizio","#{servizio.idServizio}","#{action.strIdCurServizio}",ajaxfunction);
				writeActionParam("idMap","#{action."+getMappaObj()+".idMap}","#{action.idMappaCorrente}",ajaxfunction);
			}
			if(ajaxfunction.doEndTag()==SKIP_PAGE)
				{
					throw new SkipPageException();
				}
			ajaxfunction.getParent();
			ajaxfunction.release();
			jspwriter.write("\r\n");
			jspwriter.write("\r\n");
		}
		if(ajaxrepeat.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
		ajaxrepeat.getParent();
		ajaxrepeat.release();
	}
	
	/**
	 * Like the repeated function, but written once at top level as refreshMS_<id>. The client
	 * callback reads the service from data.idServizio instead of the repeat variable.
	 */
	private void writeSingleJsRefreshFunction(Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		AjaxFunction ajaxfunction = new AjaxFunction();
		ajaxfunction.setPageContext(pageContext);
		ajaxfunction.setParent(parent);
		ajaxfunction.setId("fn"+getId());
		ajaxfunction.setActionListener("#{action.refreshMapSingleService}");
		ajaxfunction.setName("refreshMS_"+getId());
		ajaxfunction.setEventsQueue("coda"+getId()+"_#{servizio.idServizio}");
		ajaxfunction.setData("#{action.currRefreshServizio}");
		String rerenders="servizziID_"+getId()+":immaginiServizi_"+getId();
		if(getAddMapRefreshReRender()!=null){
			rerenders+=","+getAddMapRefreshReRender();
		}
		String jsfunctionA="refreshNext('"+getId()+"');disableDefBorswerEvents();";
		jsfunctionA+="aggiornaLayerGrease(data,'"+getId()+"',data.idServizio);";
		String jsfunctionB=jsfunctionA;
		if(getAddMapRefreshOnComplete()!=null){
			jsfunctionA+=";"+getAddMapRefreshOnComplete();
			jsfunctionB+=";"+getAddMapRefreshOnComplete();
		}
		if(null != getTocTreeId()){
			ajaxfunction.setOncomplete(jsfunctionB);
			ajaxfunction.setReRender(rerenders);
		} else {
			ajaxfunction.setOncomplete(jsfunctionA);
			ajaxfunction.setReRender(rerenders);
		}
		int ret = ajaxfunction.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxFunction does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			writeActionParam("idServizio","#{servizio.idServizio}","#{action.strIdCurServizio}",ajaxfunction);
			writeActionParam("idMap","#{action."+getMappaObj()+".idMap}","#{action.idMappaCorrente}",ajaxfunction);
		}
		if(ajaxfunction.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
		ajaxfunction.getParent();
		ajaxfunction.release();
		jspwriter.write("\r\n");
		jspwriter.write("\r\n");
	}
	
	/**
	 * Only configures the panel and does not start it. The caller must call doStartTag, doEndTag
	 * and release. Null layout, style or styleClass values are left unset.
	 */
	private AjaxOutputPanel getNewOutputPanel(String id, String layout, String style, Tag parent, String styleClass){
		AjaxOutputPanel ajaxoutputpanel = new AjaxOutputPanel();
		ajaxoutputpanel.setPageContext(pageContext);
		ajaxoutputpanel.setParent(parent);
		ajaxoutputpanel.setId(id);
		if(layout!=null) ajaxoutputpanel.setLayout(layout);
		if(style!=null) ajaxoutputpanel.setStyle(style);
		if(styleClass!=null) ajaxoutputpanel.setStyleClass(styleClass);
		return ajaxoutputpanel;
	}
	
	/**
	 * Writes one empty panel under the given parent, with a single line break as its body.
	 */
	private void writeSimplePanel(String id, String layout, String style, Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel(id, layout, style,parent,null);
		ret =  ajaxoutputpanel.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
		}
		if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}
	
	/**
	 * Writes "theMap_<id>", a block sized dimx by dimy that clips its overflow. Inside it go the
	 * control layer, the drawing layer and the service image catalog, in that order.
	 */
	private void writeMapPanel()
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel("theMap_"+getId(), "block", "overflow: hidden;padding:0px; margin:0px; position:relative; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px",null,null);
		ret =  ajaxoutputpanel.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			writeMapControl(ajaxoutputpanel);
			jspwriter.write("\r\n");
			writePanelCatalogDisegno(ajaxoutputpanel);
			jspwriter.write("\r\n");
			jspwriter.write("\r\n");
			writePanelCatalogImgServizi(ajaxoutputpanel);

			jspwriter.write("\r\n");
		}
		if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}
	
	private void writeMapControl(Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		// z-index 80 places the control layer above the drawing layer, which uses 70.
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel("mapControl_"+getId(), "block", "padding:0px;z-index:80; margin:0px; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px; position:absolute; top:0px; left:0px;",parent,null);
		ajaxoutputpanel.setStyleClass("jeegfwMapControlBackground");
		ret =  ajaxoutputpanel.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
		}
		if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}
	
	/**
	 * Wraps the absolutely placed drawing layer "mapDisegno_<id>", the same size as the map, in an
	 * inline panel "imgcat_dis_<id>".
	 */
	private void writePanelCatalogDisegno(Tag parent)
		throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel("imgcat_dis_"+getId(), "inline", null,parent, null);
		ret =  ajaxoutputpanel.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			writeSimplePanel("mapDisegno_"+getId(),"block","padding:0px;z-index:70; margin:0px; width:#{action."+getMappaObj()+".dimx}px; height:#{action."+getMappaObj()+".dimy}px; position:absolute; top:0px; left:0px;",ajaxoutputpanel);
		}
		if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}

	/**
	 * Nests the panel imgcat_srv_<id>, the repeat over services servizziID_<id>, one image panel
	 * per service, a repeat over that service's images and one image each. A parent tag is always
	 * started before its children and ended after them.
	 */
	private void writePanelCatalogImgServizi(Tag parent)
			throws JspTagException, SkipPageException, JspException, IOException
	{
		JspWriter jspwriter = pageContext.getOut();
		int ret = 0;
		AjaxOutputPanel ajaxoutputpanel = getNewOutputPanel("imgcat_srv_"+getId(), "inline", null,parent, "imgCatClass");
		ret =  ajaxoutputpanel.doStartTag();
		if(ret!=SKIP_BODY){
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
		// repeat over the map services
		AjaxRepeat ajaxrepeat = new AjaxRepeat();
		ajaxrepeat.setPageContext(pageContext);
		ajaxrepeat.setParent(ajaxoutputpanel);
		ajaxrepeat.setId("servizziID_"+getId());
		ajaxrepeat.setFirst("0");
		ajaxrepeat.setValue("#{action."+getMappaObj()+".servizioMappa}");
		ajaxrepeat.setVar("servizio");
		// ajaxKeys is bound to the current service id, so an Ajax re-render of this repeat can be
		// limited to that service's row.
		ajaxrepeat.setAjaxKeys("#{action."+getMappaObj()+".idCurServizio}");
		ret =  ajaxrepeat.doStartTag();
		if(ret!=SKIP_BODY)
		{
			if(ret == BodyTag.EVAL_BODY_BUFFERED) 
				{
					throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxRepeat does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
				}
			jspwriter.write("\r\n");
			
			// #immaginiServizi
			AjaxOutputPanel ajaxoutputpanelinner = getNewOutputPanel("immaginiServizi_"+getId(), "block", 
					"width:#{action."+getMappaObj()+".dimx*3}px; height:#{action."+getMappaObj()+".dimy*3}px;overflow:visible; "+
					"position:absolute; top:#{0-action."+getMappaObj()+".mainOffsetTop-action."+getMappaObj()+".dimy}px; "+
					"left:#{0-action."+getMappaObj()+".mainOffsetLeft-action."+getMappaObj()+".dimx}px; z-index:#{101+(servizio.ordine*5)};"+
					"opacity:#{servizio.opacity};filter:alpha(opacity=#{servizio.ieOpacity})",
					ajaxrepeat,"imgSrvCalss");
			// The panel is three times the map size and shifted up by dimy and left by dimx, less
			// the main offsets. With dimx 500, dimy 400 and offsets 0, it is 1500 by 1200 at top
			// -400, left -500. With ordine 2, its z-index is 101+10=111.
			ret =  ajaxoutputpanelinner.doStartTag();
			if(ret!=SKIP_BODY){
				if(ret == BodyTag.EVAL_BODY_BUFFERED) 
					{
						throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
					}
				jspwriter.write("\r\n");
				writeInputHidden("hiddenIdServizioMapImages","#{servizio.idServizio}",ajaxoutputpanelinner);
				// #repeat2
				AjaxRepeat ajaxrepeatinner = new AjaxRepeat();
				ajaxrepeatinner.setPageContext(pageContext);
				ajaxrepeatinner.setParent(ajaxoutputpanelinner);
				ajaxrepeatinner.setId("repeat2");
				ajaxrepeatinner.setFirst("0");
				ajaxrepeatinner.setValue("#{servizio.images}");
				ajaxrepeatinner.setVar("immagine");
				// The inner repeat walks #{servizio.images} with var "immagine", nested under the
				// service panel.
				ret =  ajaxrepeatinner.doStartTag();
				if(ret!=SKIP_BODY)
				{
					if(ret == BodyTag.EVAL_BODY_BUFFERED) 
						{
							throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxRepeat does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
						}
					jspwriter.write("\r\n");
					
				//#img
						GraphicImageTag image = new GraphicImageTag();
						image.setPageContext(pageContext);
						image.setParent(ajaxrepeatinner);
						image.setValue("#{immagine.imageUrl}");
						// Adding dimy and dimx cancels the panel's shift. For an image with
						// offsetTop 0 and dimy 400, top is 400 inside a panel placed at -400, so
						// the image sits at 0 on the map. deltaz raises it above the service's
						// base z-index.
						image.setStyle("position:absolute; top:#{immagine.offsetTop+action."+getMappaObj()+".dimy}px; left:#{immagine.offsetLeft+action."+getMappaObj()+".dimx}px;z-index:#{101+(servizio.ordine*5)+immagine.deltaz}");
						image.setWidth("#{immagine.dimxStr}");
						image.setHeight("#{immagine.dimyStr}");
						int imageRet = image.doStartTag();
						if(imageRet!=SKIP_BODY && imageRet == BodyTag.EVAL_BODY_BUFFERED)
						{
							throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
						} 
						if(image.doEndTag()==SKIP_PAGE)
						{
							throw new SkipPageException();
						}
						image.getParent();
						image.release();
						jspwriter.write("\r\n");
				}
				if(ajaxrepeatinner.doEndTag()==SKIP_PAGE)
				{
					throw new SkipPageException();
				}
				ajaxrepeatinner.getParent();
				ajaxrepeatinner.release();
			}
			if(ajaxoutputpanelinner.doEndTag()==SKIP_PAGE)
			{
				throw new SkipPageException();
			}
			ajaxoutputpanelinner.getParent();
			ajaxoutputpanelinner.release();
		}
		if(ajaxrepeat.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxrepeat.getParent();
		ajaxrepeat.release();
		}
		if(ajaxoutputpanel.doEndTag()==SKIP_PAGE)
		{
			throw new SkipPageException();
		}
		ajaxoutputpanel.getParent();
		ajaxoutputpanel.release();
	}
	
}
