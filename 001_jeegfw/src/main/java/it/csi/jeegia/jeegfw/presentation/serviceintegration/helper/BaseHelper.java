package it.csi.jeegia.jeegfw.presentation.serviceintegration.helper;

import it.csi.jeegia.jeegfw.util.common.BaseConstants;
import it.csi.util.performance.StopWatch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Class Base Helper si occupa di :
 * <br>
 * - gestire il log in maniera generica rispetto al vendor
 * caricand una classe di log generica  <br>
 * - misurare i tempi di esecuzione tramite StopWatch <br>
 * <br>
 */
public abstract   class BaseHelper implements BaseConstants
{

	protected transient  Log log=null;
	protected transient  StopWatch watcher = null;
	protected String appender =null;
	protected String watchappender=null;
	/**
	 * Contesto di default usato nel dump dei tempi
	 */
	public static final String DEFAULT_CTX = "serviceintegration";

	public   BaseHelper(String rootLogger)
	{

		this.appender = rootLogger;
		// A null or blank root logger falls back to "jeegfw", so a null argument gives the log
		// category "jeegfw.jeegfw.services" and the watch name "jeegfw.jeegfw".
		if (null==this.appender || this.appender.trim().length()==0)
				this.appender=DEFAULT_ROOT_LOGGER;
		
		log = LogFactory.getLog(this.appender.trim()+"."+SERVICES_ROOT_LOGGER) ;

		//inizializzo la classe relativa al watch
		
		this.watchappender= this.appender+"."+"jeegfw";

	}


	/**
	 * avvia lo StopWatch di istanza
	 */
	protected void start()
	{

		// Any failure here is swallowed. The watcher may then stay null or keep a previous
		// instance, and stop() fails silently.
		try
		{

			watcher = new StopWatch(this.watchappender);

			watcher.start();

		}
		catch (Throwable e) {
			
		}

	}

	/**
	 * crea e avvia un nuovo StopWatch
	 * @return lo StopWatch avviato, null in caso di errore
	 */
	protected   StopWatch startStopWatch()
	{

		try
		{

			StopWatch watcher = new StopWatch(this.watchappender);

			watcher.start();

			return watcher;

		}
		catch (Throwable e) {

			// Callers may get null here. The stop overload that takes a watch swallows the
			// resulting exception, so timing just goes missing.
			return null;
		}

	}


	/**
	 *
	 * @param className
	 * @param methodName
	 * @param ctx
	 * @param msg
	 */

	protected void stop(String className,String methodName,String ctx,String msg)
	{

		try
		{


			if (null==msg || msg.trim().length()<=0)
				msg="NO DETAIL";
			// Commas in the message become dashes and one leading comma is added, so the message
			// is a single comma-separated field. For example, "a,b" becomes ",a-b".
			msg=msg.replace(',','-');
			msg=","+msg;

			watcher.dumpElapsed(className,methodName,(ctx != null) ? ctx : BaseHelper.DEFAULT_CTX, msg);

			watcher.stop();

		}
		catch (Throwable e) {

		}

	}


	/**
	 *
	 * @param watch
	 * @param className
	 * @param methodName
	 * @param ctx
	 * @param msg
	 * @param extraMsg
	 */

	protected void stop(StopWatch watch, String className, String methodName, String ctx, String msg, String extraMsg)
	{

		try
		{


			if (null==msg || msg.trim().length()<=0)
				msg="NO DETAIL";
			msg=msg.replace(',','-');
			msg=","+msg;

			// A blank or null extra message adds a fixed placeholder. With msg "x": a null extra
			// gives ",x,NO EXTRA DETAILS", and an extra of "a,b" gives ",x,a-b".
			if (null!=extraMsg && extraMsg.trim().length()>0)
			{

				extraMsg=extraMsg.replace(',','-');
				msg+=","+extraMsg;

			} else {

				msg+=",NO EXTRA DETAILS";
			}

			watch.dumpElapsed(className,methodName, (ctx != null) ? ctx : BaseHelper.DEFAULT_CTX, msg);

			watch.stop();

		}
		catch (Throwable e) {

		}

	}

}
