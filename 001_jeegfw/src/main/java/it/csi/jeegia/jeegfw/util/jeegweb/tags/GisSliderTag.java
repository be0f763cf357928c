/*
 * JSP tag that renders a RichFaces number slider by creating an InputNumberSliderTag, copying its
 * own attributes onto it, and running its start and end tags inside this tag's doStartTag. When
 * vertical is true, which is the default, a hidden JSF output text is written first. Manual input,
 * the input field and boundary values are always turned off. Every other attribute is copied only
 * when set, so the slider otherwise keeps its own default. This tag's body is never evaluated, and
 * the rest of the page is, unless an inner tag asks to skip it.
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

import org.richfaces.taglib.InputNumberSliderTag;

public class GisSliderTag extends TagSupport{
    private String id=null;
    /**
     * Boxed, so setting it to null makes the unboxing in doStartTag throw, which ends up as a
     * JspTagException.
     */
    private Boolean vertical=true;

    private String barClass=null;
    private String styleClass=null;
    private String handleClass=null;
    private String handleSelectedClass=null;
    /**
     * Attribute values stay strings because they are handed unchanged to the slider tag's string
     * setters.
     */
    private String minValue=null;
    private String maxValue=null;
    private String showToolTip=null;
	private String onchange=null;
	private String value=null;
	private String tipClass=null;
    private String step=null;

    public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public GisSliderTag(){
    	super();
    }

    public String getBarClass() {
		return barClass;
	}

	public void setBarClass(String barClass) {
		this.barClass = barClass;
	}

	public String getHandleClass() {
		return handleClass;
	}

	public void setHandleClass(String handleClass) {
		this.handleClass = handleClass;
	}

	public String getHandleSelectedClass() {
		return handleSelectedClass;
	}

	public void setHandleSelectedClass(String handleSelectedClass) {
		this.handleSelectedClass = handleSelectedClass;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getOnchange() {
		return onchange;
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	public String getShowToolTip() {
		return showToolTip;
	}

	public void setShowToolTip(String showToolTip) {
		this.showToolTip = showToolTip;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getTipClass() {
		return tipClass;
	}

	public void setTipClass(String tipClass) {
		this.tipClass = tipClass;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

    /**
     * EVAL_PAGE lets the JSP engine continue with the rest of the page after this tag.
     */
    public int doEndTag() throws JspTagException {
        return Tag.EVAL_PAGE;
    }

    public void doTag() throws JspException, IOException {
        String defaultValue = null;
        if (defaultValue == null)
            defaultValue = "2";
    }

    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            // For id "zoom" this writes a hidden text with id "zoom_Vert" whose value is
            // "zoom_sliderVerticale".
            if(getVertical()){
	              OutputTextTag text=new OutputTextTag();
	              // The page context must be set before doStartTag; a null parent means the inner
	              // tag sees no enclosing tag.
	              text.setPageContext(pageContext);
	              text.setParent(null);
	              text.setId(getId()+"_Vert");
	              text.setStyle("display:none");
	              text.setValue(getId()+"_sliderVerticale");
	              int ret = text.doStartTag();
	              // Any result other than SKIP_BODY gets a line break after the inner tag's
	              // output.
	              if(ret!=Tag.SKIP_BODY){
	                  out.write("\r\n");
	              }
	              // Propagates a skip-page request from the inner tag so the rest of the page is
	              // not rendered.
	              if (text.doEndTag() == Tag.SKIP_PAGE) {
	                  throw new SkipPageException();
	              }
	              text.getParent();
	              text.release();
            }

            InputNumberSliderTag slider=new InputNumberSliderTag();
            slider.setId(getId());
            slider.setPageContext(pageContext);
            slider.setParent(null);
            // These three are forced off regardless of this tag's attributes.
            slider.setEnableManualInput("false");
            slider.setShowInput("false");
            slider.setShowBoundaryValues("false");
            // Null checks leave the slider's own defaults in place for attributes the page did not
            // set.
            if(getBarClass()!=null)
	            slider.setBarClass(getBarClass());
            if(getHandleClass()!=null)
	            slider.setHandleClass(getHandleClass());
            if(getHandleSelectedClass()!=null)
	            slider.setHandleSelectedClass(getHandleSelectedClass());
            if(getMaxValue()!=null)
	            slider.setMaxValue(getMaxValue());
            if(getMinValue()!=null)
	            slider.setMinValue(getMinValue());
            if(getOnchange()!=null)
	            slider.setOnchange(getOnchange());
            if(getShowToolTip()!=null)
	            slider.setShowToolTip(getShowToolTip());
            if(getStep()!=null)
	            slider.setStep(getStep());
            if(getStyleClass()!=null)
	            slider.setStyleClass(getStyleClass());
            if(getTipClass()!=null)
	            slider.setTipClass(getTipClass());
            if(getValue()!=null)
	            slider.setValue(getValue());

            int ret = slider.doStartTag();
            if(ret!=Tag.SKIP_BODY){
                out.write("\r\n");
            }
            if (slider.doEndTag() == Tag.SKIP_PAGE) {
                throw new SkipPageException();
            }
            slider.getParent();
            slider.release();

            // SKIP_BODY means any body written inside this tag on the page is ignored.
            return Tag.SKIP_BODY;
        } catch (java.io.IOException ex) {
            throw new JspTagException("IO Error: " + ex.getMessage());
        } catch (SkipPageException e) {
            // Rethrown unchanged so the container still stops the page. This catch must precede
            // the JspException one, since SkipPageException is a JspException; every other failure
            // becomes a JspTagException carrying only the message.
            throw e;
        } catch (JspException e) {
            throw new JspTagException("IO Error: " + e.getMessage());
        } catch (Throwable e) {
            throw new JspTagException("IO Error: " + e.getMessage());
        }

    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getVertical() {
		return vertical;
	}

	public void setVertical(Boolean vertical) {
		this.vertical = vertical;
	}
}
