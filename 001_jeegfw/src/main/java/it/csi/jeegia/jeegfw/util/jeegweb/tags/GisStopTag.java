/*
 * Writes one inline script block into the page when the tag opens, and skips the tag body. Each
 * statement in the block runs inside its own gisJQuery(document).ready callback. The optional
 * calls come first: impostaChiamateAjaxParallele when chiamateparallele is true, and
 * fitAllMapsToParents when fitToParent is true. Then setDefaultMapCmdOptions runs, followed by a
 * callback that shows the progress bars and then calls startAllMaps. Both flags must be set
 * through their setters before doStartTag runs. A null flag counts as false.
 */
package it.csi.jeegia.jeegfw.util.jeegweb.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.ajax4jsf.taglib.html.jsp.LoadScriptTag;

public class GisStopTag extends TagSupport
{

    public int doEndTag() throws JspTagException
    {
    	
        return Tag.EVAL_PAGE;
    }

    public void doTag() throws JspException, IOException
    {
        String result = null;
        if(result == null){
            result = "2";
        }
    }

    /**
     * The optional callbacks are written before the fixed ones, so they are registered first.
     */
    public int doStartTag() throws JspTagException
    {
        try{
        	JspWriter writer = pageContext.getOut();
	        // The script sits between //<![CDATA[ and //]]>. The markup stays well-formed XHTML,
	        // and the // turns the markers into JavaScript comments.
	        writer.write("<script type=\"text/javascript\">//<![CDATA[");
	        writer.write("\r\n");
			
        	// The null check comes before unboxing, because a setter may store null.
        	if(null != chiamateparallele && chiamateparallele){

                writer.write("  gisJQuery(document).ready(function(){\r\n");
				writer.write("    impostaChiamateAjaxParallele();");
                writer.write("  });");
        	}
        	if(null != fitToParent && fitToParent){

        		writer.write("  gisJQuery(document).ready(function(){\r\n");
				writer.write("    fitAllMapsToParents();");
				writer.write("  });");
        	}

			// This part is written whatever the flags are.
			writer.write("  gisJQuery(document).ready(function(){\r\n");
			writer.write("    setDefaultMapCmdOptions();");
			writer.write("  });");
			writer.write("  gisJQuery(document).ready(function(){\r\n");
			writer.write("    showProgressBars();");
			writer.write("    \r\n");
			writer.write("    startAllMaps();");
			writer.write("  });");
			writer.write("\r\n");
			writer.write("//]]></script>");
        }
        catch(IOException e) {throw new JspTagException("IO Error: " + e.getMessage()); }
        catch(Throwable e) {throw new JspTagException("IO Error: " + e.getMessage()); }

        // Any body between the tags is ignored.
        return Tag.SKIP_BODY;
    }

	/**
	 * Defaults to false, so the parallel-call callback is written only when it is asked for.
	 */
	private Boolean chiamateparallele=new Boolean(false);
	/**
	 * Runs an ajax4jsf LoadScriptTag by hand with the given src through start, end and release,
	 * then writes a line break.
	 */
	private boolean loadScript (String scriptSrc) throws Throwable 
	{
		
		JspWriter writer = pageContext.getOut();
		LoadScriptTag loadScriptTag = new LoadScriptTag();
		loadScriptTag.setPageContext(pageContext);
		loadScriptTag.setParent(null);
		loadScriptTag.setSrc(scriptSrc);
		int evalDoStartTag = loadScriptTag.doStartTag();
		if (evalDoStartTag != Tag.SKIP_BODY)
		{
			// Only a buffered body is rejected. Any other non-skip result goes straight on to
			// doEndTag.
			if (evalDoStartTag == BodyTag.EVAL_BODY_BUFFERED)
			{
				throw new JspTagException ( "Since tag class org.ajax4jsf.taglib.html.jsp.LoadScriptTag does not implement BodyTag, it cannot return BodyTag.EVAL_BODY_BUFFERED" );
			}
		}
		
		// If the helper asks to skip the rest of the page, that becomes a SkipPageException for
		// the container.
		if ( loadScriptTag.doEndTag() == Tag.SKIP_PAGE )
		{
			throw new SkipPageException ();
		}
		loadScriptTag.getParent ();
		loadScriptTag.release();
		writer.write("\r\n");
		// The result is false on every path that completes.
		return false;
	}
	
	public Boolean getChiamateparallele() 	{		return chiamateparallele;	}
	public void setChiamateparallele(Boolean chiamateparallele) {this.chiamateparallele = chiamateparallele;}

	private Boolean fitToParent=new Boolean(false);
	public Boolean getFitToParent() 	{		return fitToParent;	}
	public void setFitToParent(Boolean fitToParent) {this.fitToParent = fitToParent;}
}
