/*
 * A JSP tag that renders a floating window. It builds the window from nested block output panels,
 * writes the tag body inside them, and then writes a script that creates a client-side window
 * object. doStartTag opens the outer panel and fully renders the header, meaning the title plus
 * the restore, minimize and close buttons. It then opens a body panel and leaves both panels open
 * so the JSP body lands inside. doEndTag must follow on the same instance: it closes the body
 * panel, adds the resize button, closes the outer panel and emits the script. The two open panels
 * are carried between the calls in the winPanel and bodyPanel fields, and every generated
 * component id starts with the id attribute.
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

import org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel;
import org.richfaces.taglib.ComponentControlTag;

public class WindowLtTag extends TagSupport
{
    /**
     * Every attribute starts out null except addDefaultStyles. doStartTag and writeHeader unbox
     * that flag without a null check, so passing null to setAddDefaultStyles causes a
     * NullPointerException when the tag renders.
     */
    public WindowLtTag()
    {
        winPanel = null;
        bodyPanel = null;
        id = null;
        postop = null;
        title = null;
        winJsClass = null;
        draggable = null;
        imgClose = null;
        controls = null;
        imgMinimize = null;
        imgResize = null;
        formId = null;
        posleft = null;
        resizable = null;
        addDefaultStyles = new Boolean(false);
        styleClass = null;
        headerClass = null;
        bodyClass = null;
        headerTitleClass = null;
        imgMinimizeClass = null;
        imgCloseClass = null;
        imgResizeClass = null;
        imgRestoreClass = null;
        imgRestore = null;
        useImages = null;
        open = null;
    }

    public String getBodyClass()
    {
        return bodyClass;
    }

    public void setBodyClass(String bodyClass)
    {
        this.bodyClass = bodyClass;
    }

    public Boolean getControls()
    {
        return controls;
    }

    public void setControls(Boolean controls)
    {
        this.controls = controls;
    }

    public Boolean getDraggable()
    {
        return draggable;
    }

    public void setDraggable(Boolean draggable)
    {
        this.draggable = draggable;
    }

    public String getFormId()
    {
        return formId;
    }

    public void setFormId(String formId)
    {
        this.formId = formId;
    }

    public String getHeaderClass()
    {
        return headerClass;
    }

    public void setHeaderClass(String headerClass)
    {
        this.headerClass = headerClass;
    }

    /**
     * The id is used both as the prefix of all child component ids and as the first argument of
     * the client-side constructor. With id "w1" the panels get "w1window", "w1window_header",
     * "w1mapWinTitle" and "w1mapWinContent".
     */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImgClose()
    {
        return imgClose;
    }

    public void setImgClose(String imgClose)
    {
        this.imgClose = imgClose;
    }

    public String getImgMinimize()
    {
        return imgMinimize;
    }

    public void setImgMinimize(String imgMinimize)
    {
        this.imgMinimize = imgMinimize;
    }

    public String getImgResize()
    {
        return imgResize;
    }

    public void setImgResize(String imgResize)
    {
        this.imgResize = imgResize;
    }

    public String getPosleft()
    {
        return posleft;
    }

    public void setPosleft(String posleft)
    {
        this.posleft = posleft;
    }

    public String getPostop()
    {
        return postop;
    }

    public void setPostop(String postop)
    {
        this.postop = postop;
    }

    public Boolean getResizable()
    {
        return resizable;
    }

    public void setResizable(Boolean resizable)
    {
        this.resizable = resizable;
    }

    public String getStyleClass()
    {
        return styleClass;
    }

    public void setStyleClass(String styleClass)
    {
        this.styleClass = styleClass;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getWinJsClass()
    {
        return winJsClass;
    }

    /**
     * When a class name is set, it replaces BaseWindowLT in the generated script. The class is
     * called with the same five arguments, so it must accept that signature.
     */
    public void setWinJsClass(String winJsClass)
    {
        this.winJsClass = winJsClass;
    }

    /**
     * Closes the body panel first and then adds the footer button, so the resize control sits
     * inside the window but after the content. Then it closes the outer panel and writes the
     * client-side script. The SkipPageException raised here on SKIP_PAGE goes on to the page;
     * any other Throwable reaches the caller as a JspTagException. On success it returns
     * EVAL_PAGE.
     */
    public int doEndTag()
        throws JspException
    {
        try
        {
            int ret = 0;
            JspWriter out = pageContext.getOut();
            // bodyPanel is only created when winPanel.doStartTag did not return SKIP_BODY.
            if(bodyPanel != null)
            {
                if(bodyPanel.doEndTag() == Tag.SKIP_PAGE)
                    throw new SkipPageException();
                // The getParent result is discarded; each nested tag follows this same end,
                // getParent, release sequence after doEndTag.
                bodyPanel.getParent();
                bodyPanel.release();
            }
            // winPanel is still open here, so the footer image written next becomes a child of the
            // outer panel and follows the already closed body panel.
            if(winPanel != null)
            {
                writeFooterButtons(winPanel);
                if(winPanel.doEndTag() == Tag.SKIP_PAGE)
                    throw new SkipPageException();
                winPanel.getParent();
                winPanel.release();
            }
            // emits the script that registers the window on the client side
            VerbatimTag vbTag = new VerbatimTag();
            vbTag.setPageContext(pageContext);
            // With a null parent the verbatim tag sits at the top level, outside the window panels
            // that were closed just above.
            vbTag.setParent(null);
            // SKIP_BODY writes no script. EVAL_BODY_INCLUDE writes straight to the page
            // writer. Any other value pushes a BodyContent, and from then on out is that buffer.
            int vbRes = vbTag.doStartTag();
            if(vbRes != Tag.SKIP_BODY)
            {
                if(vbRes != Tag.EVAL_BODY_INCLUDE)
                {
                    out = pageContext.pushBody();
                    vbTag.setBodyContent((BodyContent)out);
                    vbTag.doInitBody();
                }
                int evalDoAfterBody;
                do
                {
                    out.write("<script type=\"text/javascript\">//<![CDATA[");
                    out.write("\r\n");
                    out.write("  gisJQuery(document).ready(function(){\r\n");
                    // id and formId go between single quotes exactly as given, and the three
                    // Booleans are appended with String.valueOf. For example, id "w1", formId "f",
                    // controls true, resizable unset and draggable false give "var curWin=new
                    // BaseWindowLT('w1','f',true,null,false);". Values containing a single quote
                    // would therefore break the script string.
                    if(getWinJsClass() == null)
                        out.write((new StringBuilder()).append("    var curWin=new BaseWindowLT('").append(getId()).append("','").append(getFormId()).append("',").append(getControls()).append(",").append(getResizable()).append(",").append(getDraggable()).append(");\r\n").toString());
                    else
                        out.write((new StringBuilder()).append("    var curWin=new ").append(getWinJsClass()).append("('").append(getId()).append("','").append(getFormId()).append("',").append(getControls()).append(",").append(getResizable()).append(",").append(getDraggable()).append(");\r\n").toString());
                    // The new window is appended to a page-level finestre array. gisJQuery and
                    // finestre must already be defined on the page when this ready handler runs.
                    out.write("    finestre[finestre.length]=curWin;\r\n");
                    // The window is closed on load only when open is explicitly false. When open
                    // is null or true, it stays as the constructor left it.
                    if(getOpen() != null && !open.booleanValue())
                        out.write("    finestre[finestre.length-1].chiudi();\r\n");
                    out.write("  });");
                    out.write("\r\n");
                    out.write("//]]></script>");
                    // EVAL_BODY_AGAIN from the verbatim tag writes the script block once more.
                    evalDoAfterBody = vbTag.doAfterBody();
                } while(evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
                // popBody runs only in the buffered case, which is the case that called pushBody,
                // so the writer stack is restored to the page writer.
                if(vbRes != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            if(vbTag.doEndTag() == Tag.SKIP_PAGE)
                throw new SkipPageException();
            vbTag.getParent();
            vbTag.release();
            return Tag.EVAL_PAGE;
        }
        catch(IOException ex)
        {
            // The original exception is dropped and only its message survives, with a prefix
            // added.
            throw new JspTagException((new StringBuilder()).append("IO Error: ").append(ex.getMessage()).toString());
        }
        catch(SkipPageException e)
        {
          throw e;
        }
        catch(Throwable ex)
        {
            // Any other failure, including runtime exceptions from the nested tags, is wrapped the
            // same way as an I/O error.
            throw new JspTagException((new StringBuilder()).append("IO Error: ").append(ex.getMessage()).toString());
        }
    }

    public void doTag()
        throws JspException, IOException
    {
        String defaultValue = null;
        if(defaultValue == null)
            defaultValue = "2";
    }

    /**
     * Opens the outer panel, writes the closed header, and opens the body panel. It returns
     * EVAL_BODY_INCLUDE so the JSP body is written into the still-open body panel.
     */
    public int doStartTag()
        throws JspException
    {
        try
        {
            int ret = 0;
            JspWriter out = pageContext.getOut();
            // This local shadows the styleClass field and joins the default panel classes with the
            // user class. With addDefaultStyles true and styleClass "myWin" the result is "dr-pnl
            // rich-panel myWin". With false and null it stays empty, and no class is set on the
            // panel.
            String styleClass = "";
            if(getAddDefaultStyles().booleanValue())
                styleClass = (new StringBuilder()).append(styleClass).append("dr-pnl rich-panel").toString();
            if(getStyleClass() != null)
            {
                if(styleClass.length() > 0)
                    styleClass = (new StringBuilder()).append(styleClass).append(" ").toString();
                styleClass = (new StringBuilder()).append(styleClass).append(getStyleClass()).toString();
            }
            // The outer panel is kept in a field rather than a local because doEndTag must close
            // this same instance after the body has been written.
            winPanel = new AjaxOutputPanel();
            winPanel.setPageContext(pageContext);
            winPanel.setParent(null);
            winPanel.setLayout("block");
            // The outer panel id is the id attribute followed by "window", so id "w1" yields
            // "w1window".
            winPanel.setId((new StringBuilder()).append(getId()).append("window").toString());
            if(styleClass.length() > 0)
                winPanel.setStyleClass(styleClass);
            ret = winPanel.doStartTag();
            // If the panel skips its body, neither the header nor the body panel is written.
            // bodyPanel then keeps its earlier value, which is null on a fresh instance, so
            // doEndTag skips closing it.
            if(ret != Tag.SKIP_BODY)
            {
                // The panel's content is written straight to the current writer without pushBody,
                // so a buffered result cannot be honoured and is rejected.
                if(ret == BodyTag.EVAL_BODY_BUFFERED)
                    throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
                // The header is opened and closed entirely inside writeHeader before the body
                // panel is opened. This keeps the header a sibling that precedes the content
                // inside the outer panel.
                writeHeader(winPanel);
                out.write("\r\n");
                writeStartContent(winPanel);
                out.write("\r\n");
            }
            // the window and body panels stay open until doEndTag
            return Tag.EVAL_BODY_INCLUDE;
        }
        catch(IOException ex)
        {
            throw new JspTagException((new StringBuilder()).append("IO Error: ").append(ex.getMessage()).toString());
        }
        catch(SkipPageException e)
        {
          // SkipPageException passes through unwrapped so the container stops the page; the
          // catch-all below would otherwise convert it into a JspTagException.
          throw e;
        }
        catch(Throwable ex)
        {
            throw new JspTagException((new StringBuilder()).append("IO Error: ").append(ex.getMessage()).toString());
        }
    }

    public Boolean getAddDefaultStyles()
    {
        return addDefaultStyles;
    }

    public void setAddDefaultStyles(Boolean addDefaultStyles)
    {
        this.addDefaultStyles = addDefaultStyles;
    }

    /**
     * Renders a text component under the given parent and closes it at once, followed by a line
     * break. A SKIP_PAGE result from its end tag aborts the page.
     */
    private void writeOutputText(String id, String value, Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int result = 0;
        OutputTextTag textTag = new OutputTextTag();
        textTag.setPageContext(pageContext);
        textTag.setParent(parent);
        textTag.setId(id);
        textTag.setValue(value);
        result = textTag.doStartTag();
        if(result != Tag.SKIP_BODY && result == BodyTag.EVAL_BODY_BUFFERED)
            throw new JspTagException("Since tag class com.sun.faces.taglib.html_basic.InputHiddenTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        if(textTag.doEndTag() == Tag.SKIP_PAGE)
        {
            throw new SkipPageException();
        } else
        {
            textTag.getParent();
            textTag.release();
            out.write("\r\n");
            return;
        }
    }

    /**
     * Opens the body panel and deliberately leaves it open. Its end tag is called in doEndTag, so
     * the JSP body and nothing else falls inside it.
     */
    private void writeStartContent(Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        String styleClass = null;
        // The body panel gets only the user bodyClass. Unlike the outer panel and the header, no
        // default classes are added to it.
        if(getBodyClass() != null)
            styleClass = getBodyClass();
        bodyPanel = new AjaxOutputPanel();
        bodyPanel.setPageContext(pageContext);
        bodyPanel.setParent(parent);
        bodyPanel.setLayout("block");
        bodyPanel.setId((new StringBuilder()).append(getId()).append("mapWinContent").toString());
        if(styleClass != null)
            bodyPanel.setStyleClass(styleClass);
        ret = bodyPanel.doStartTag();
        // The SKIP_BODY test is redundant with the equality check, so this throws exactly when the
        // panel returns EVAL_BODY_BUFFERED.
        if(ret != Tag.SKIP_BODY && ret == BodyTag.EVAL_BODY_BUFFERED)
            throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        out.write("\r\n");
    }

    /**
     * Renders a complete header panel with id id + "window_header". Inside it go the title panel
     * and then the button row, and the panel is closed before returning.
     */
    private void writeHeader(Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        String styleClass = "";
        // This builds classes the same way as doStartTag, but with the header default classes. For
        // example, addDefaultStyles true and headerClass "hd" give "dr-pnl-h rich-panel-header
        // hd".
        if(getAddDefaultStyles().booleanValue())
            styleClass = (new StringBuilder()).append(styleClass).append("dr-pnl-h rich-panel-header").toString();
        if(getHeaderClass() != null)
        {
            if(styleClass.length() > 0)
                styleClass = (new StringBuilder()).append(styleClass).append(" ").toString();
            styleClass = (new StringBuilder()).append(styleClass).append(getHeaderClass()).toString();
        }
        AjaxOutputPanel panel = new AjaxOutputPanel();
        panel.setPageContext(pageContext);
        panel.setParent(parent);
        panel.setLayout("block");
        panel.setId((new StringBuilder()).append(getId()).append("window_header").toString());
        // Unlike the outer panel, the style class is set here even when the computed value is
        // empty.
        panel.setStyleClass(styleClass);
        ret = panel.doStartTag();
        if(ret != Tag.SKIP_BODY)
        {
            if(ret == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            writeTitle(panel);
            out.write("\r\n");
            writeHeaderButtons(panel);
            out.write("\r\n");
        }
        if(panel.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        panel.getParent();
        panel.release();
        out.write("\r\n");
    }

    /**
     * Writes the title panel, whose rendered flag is the string form of whether a title is set. A
     * null title therefore yields rendered "false", while the panel tags are still started and
     * ended.
     */
    private void writeTitle(Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        AjaxOutputPanel panel = new AjaxOutputPanel();
        panel.setPageContext(pageContext);
        panel.setParent(parent);
        panel.setLayout("block");
        panel.setId((new StringBuilder()).append(getId()).append("mapWinTitle").toString());
        panel.setStyleClass(getHeaderTitleClass());
        panel.setRendered((new Boolean(getTitle() != null)).toString());
        ret = panel.doStartTag();
        if(ret != Tag.SKIP_BODY)
        {
            if(ret == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            // The title text component gets id id + "winTitle" and is nested inside the title
            // panel.
            writeOutputText((new StringBuilder()).append(getId()).append("winTitle").toString(), getTitle(), panel);
            out.write("\r\n");
        }
        if(panel.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        panel.getParent();
        panel.release();
        out.write("\r\n");
    }

    /**
     * Writes the resize control with id id + "mapWinresizeObk". It is an image when useImages is
     * null or true, and an empty styled panel otherwise, so the id stays the same in both modes.
     */
    private void writeFooterButtons(Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        if(getUseImages() == null || getUseImages().booleanValue())
            writeButtonImage((new StringBuilder()).append(getId()).append("mapWinresizeObk").toString(), getImgResize() != null ? getImgResize() : "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/resize.gif", getImgResizeClass(), false, parent);
        else
            writeImgOutputPanel((new StringBuilder()).append(getId()).append("mapWinresizeObk").toString(), getImgResizeClass(), parent);
        out.write("\r\n");
    }

    /**
     * Writes an empty block panel that carries only an id and an optional class. It is started and
     * ended at once, and is the no-image counterpart of writeButtonImage.
     */
    private void writeImgOutputPanel(String id, String imgClass, Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        AjaxOutputPanel panel = new AjaxOutputPanel();
        panel.setPageContext(pageContext);
        // When parent is null, no parent is set on the panel, so it keeps whatever parent value it
        // had on construction.
        if(null != parent)
            panel.setParent(parent);
        panel.setLayout("block");
        panel.setId(id);
        if(imgClass != null)
            panel.setStyleClass(imgClass);
        ret = panel.doStartTag();
        if(ret != Tag.SKIP_BODY && ret == BodyTag.EVAL_BODY_BUFFERED)
            throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.AjaxOutputPanel does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
        if(panel.doEndTag() == Tag.SKIP_PAGE)
            throw new SkipPageException();
        panel.getParent();
        panel.release();
        out.write("\r\n");
    }

    /**
     * Writes three controls in a fixed order: restore, minimize, then close. Each has an id suffix
     * the same as in the other mode, so only the element type changes with useImages.
     */
    private void writeHeaderButtons(Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        if(getUseImages() == null || getUseImages().booleanValue())
        {
            // Restore and minimize fall back to the same default image path, and close uses its
            // own default.
            writeButtonImage((new StringBuilder()).append(getId()).append("mapWinButtonsObkRestore").toString(), getImgRestore() != null ? getImgRestore() : "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/close.gif", getImgRestoreClass(), false, parent);
            out.write("\r\n");
            writeButtonImage((new StringBuilder()).append(getId()).append("mapWinButtonsObkMin").toString(), getImgMinimize() != null ? getImgMinimize() : "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/close.gif", getImgMinimizeClass(), false, parent);
            out.write("\r\n");
            writeButtonImage((new StringBuilder()).append(getId()).append("mapWinButtonsObk").toString(), getImgClose() != null ? getImgClose() : "/a4j_3_1_4.GAit/csi/jeegia/jeegfw/render/images/x_close.gif", getImgCloseClass(), false, parent);
        } else
        {
            writeImgOutputPanel((new StringBuilder()).append(getId()).append("mapWinButtonsObkRestore").toString(), getImgRestoreClass(), parent);
            out.write("\r\n");
            writeImgOutputPanel((new StringBuilder()).append(getId()).append("mapWinButtonsObkMin").toString(), getImgMinimizeClass(), parent);
            out.write("\r\n");
            writeImgOutputPanel((new StringBuilder()).append(getId()).append("mapWinButtonsObk").toString(), getImgCloseClass(), parent);
        }
    }

    /**
     * Renders an image component with the given path as its value and an optional class. When
     * hasControl is true, a component control is nested in the image that hides the body panel on
     * click. The image is closed before returning.
     */
    private void writeButtonImage(String id, String value, String imgClass, boolean hasControl, Tag parent)
        throws JspTagException, SkipPageException, JspException, IOException
    {
        JspWriter out = pageContext.getOut();
        int ret = 0;
        GraphicImageTag theButton = new GraphicImageTag();
        theButton.setPageContext(pageContext);
        theButton.setParent(parent);
        theButton.setId(id);
        theButton.setValue(value);
        if(imgClass != null)
            theButton.setStyleClass(imgClass);
        ret = theButton.doStartTag();
        if(ret != Tag.SKIP_BODY)
        {
            if(ret == BodyTag.EVAL_BODY_BUFFERED)
                throw new JspTagException("Since tag class org.ajax4jsf.taglib.html.jsp.GraphicImageTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
            if(hasControl)
            {
                // clicking the image hides the window content
                ComponentControlTag controlTag = new ComponentControlTag();
                controlTag.setPageContext(pageContext);
                controlTag.setParent(theButton);
                controlTag.setEvent("onclick");
                // The target id matches the one given to the body panel in writeStartContent, so
                // the control acts on the window content.
                controlTag.setFor((new StringBuilder()).append(getId()).append("mapWinContent").toString());
                controlTag.setOperation("hide");
                int result = controlTag.doStartTag();
                if(result != Tag.SKIP_BODY)
                {
                    if(result == BodyTag.EVAL_BODY_BUFFERED)
                        throw new JspTagException("Since tag class org.richfaces.taglib.ComponentControlTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED");
                    out.write("\r\n");
                }
                if(controlTag.doEndTag() == Tag.SKIP_PAGE)
                    throw new SkipPageException();
                controlTag.getParent();
                controlTag.release();
                out.write("\r\n");
            }
        }
        if(theButton.doEndTag() == Tag.SKIP_PAGE)
        {
            throw new SkipPageException();
        } else
        {
            theButton.getParent();
            theButton.release();
            out.write("\r\n");
            return;
        }
    }

    public String getHeaderTitleClass()
    {
        return headerTitleClass;
    }

    public void setHeaderTitleClass(String headerTitleClass)
    {
        this.headerTitleClass = headerTitleClass;
    }

    public String getImgCloseClass()
    {
        return imgCloseClass;
    }

    public void setImgCloseClass(String imgCloseClass)
    {
        this.imgCloseClass = imgCloseClass;
    }

    public String getImgMinimizeClass()
    {
        return imgMinimizeClass;
    }

    public void setImgMinimizeClass(String imgMinimizeClass)
    {
        this.imgMinimizeClass = imgMinimizeClass;
    }

    public String getImgResizeClass()
    {
        return imgResizeClass;
    }

    public void setImgResizeClass(String imgResizeClass)
    {
        this.imgResizeClass = imgResizeClass;
    }

    public String getImgRestoreClass()
    {
        return imgRestoreClass;
    }

    public void setImgRestoreClass(String imgRestoreClass)
    {
        this.imgRestoreClass = imgRestoreClass;
    }

    public String getImgRestore()
    {
        return imgRestore;
    }

    public void setImgRestore(String imgRestore)
    {
        this.imgRestore = imgRestore;
    }

    public Boolean getUseImages()
    {
        return useImages;
    }

    public void setUseImages(Boolean useImages)
    {
        this.useImages = useImages;
    }

    public Boolean getOpen()
    {
        return open;
    }

    public void setOpen(Boolean open)
    {
        this.open = open;
    }

    /**
     * The outer window panel. It is opened in doStartTag and stays open across the JSP body until
     * doEndTag closes and releases it.
     */
    private AjaxOutputPanel winPanel;
    /**
     * The content panel, nested in winPanel. It is set only when winPanel rendered its body, and
     * doEndTag closes it before the footer is written.
     */
    private AjaxOutputPanel bodyPanel;
    private String id;
    private String postop;
    private String title;
    private String winJsClass;
    private Boolean draggable;
    private String imgClose;
    private Boolean controls;
    private String imgMinimize;
    private String imgResize;
    private String formId;
    private String posleft;
    private Boolean resizable;
    private Boolean addDefaultStyles;
    private String styleClass;
    private String headerClass;
    private String bodyClass;
    private String headerTitleClass;
    private String imgMinimizeClass;
    private String imgCloseClass;
    private String imgResizeClass;
    private String imgRestoreClass;
    private String imgRestore;
    private Boolean useImages;
    private Boolean open;
}
