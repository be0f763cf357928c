/*
 * Base for business managers. The constructor chooses a logger name and derives from it both the
 * log and a stopwatch name. Timing works in two styles. start and the four-argument stop share the
 * single watcher field. startStopWatch returns its own StopWatch, which the caller passes back to
 * the six-argument stop, so overlapping calls need not share one timer. Every timing method
 * swallows any Throwable, so a timing failure never reaches the caller.
 */
package it.csi.jeegia.jeegfw.presentation.managers.helper;

import it.csi.jeegia.jeegfw.util.common.BaseConstants;
import it.csi.util.performance.StopWatch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 *        Classe base per tutti i business manager
 *
 */

public class BaseBusinessManager implements BaseConstants {
  
  /**
   * Log
   */
  protected transient Log log = null;
  protected transient StopWatch watcher = null;
  protected String appender=null;
  protected String watchappender=null;
  
  public static final  String DEFAULT_CTX="businessmanagers";
  
  /**
   * Costruttore standard cuore del log
   *
   *
   * @param rootLogger    identificativo del log
   */
  public BaseBusinessManager(String rootLogger){

    appender=rootLogger;

    // A null or blank name falls back to DEFAULT_ROOT_LOGGER. The log name is trimmed but
    // watchappender is not, so " geo " gives log "geo." plus MANAGERS_ROOT_LOGGER and watch name "
    // geo .jeegfw".
    if(null==appender || appender.trim().length()==0) appender = DEFAULT_ROOT_LOGGER;
    log = LogFactory.getLog(appender.trim()+"."+MANAGERS_ROOT_LOGGER);
    watchappender=appender+"."+"jeegfw";
  }
  
  protected void start() {
      try {
          watcher = new StopWatch(appender);
          watcher.start();
      } catch (Throwable e) {}
  }
  protected StopWatch startStopWatch() {
    try {
      StopWatch watch = new StopWatch(this.watchappender);
      watch.start();
      return watch;
    } catch (Throwable e) {}  
    return null;
  }
  protected void stop(String className, String methodName, String ctx,String msg) {
    try {
      if(null==msg || msg.trim().length()<=0) msg="NO DETAIL";
      // Commas become dashes and a leading comma is added, so the message stays one
      // comma-separated field in the dump: "a,b" becomes ",a-b".
      msg=msg.replace(',','-');
      msg=","+msg;
      watcher.dumpElapsed(className, methodName, (ctx!=null) ? ctx : DEFAULT_CTX, msg);
      watcher.stop();
    } catch(Throwable e){}
  }

  /**
   * Appends extraMsg, or "NO EXTRA DETAILS", as a second field. A null watch from a failed
   * startStopWatch makes dumpElapsed throw, and that exception is swallowed.
   */
  protected void stop(StopWatch watch,String className, String methodName, String ctx,String msg,String extraMsg) {
    try {
      if(null==msg || msg.trim().length()<=0) msg="NO DETAIL";
      msg=msg.replace(',','-');
      msg=","+msg;
      
      if(null!=extraMsg && extraMsg.trim().length()>0) {
        extraMsg=extraMsg.replace(',','-');
        msg=msg+","+extraMsg;
      } else {
        msg=msg+","+"NO EXTRA DETAILS";
      }
      watch.dumpElapsed(className, methodName, (ctx!=null) ? ctx : DEFAULT_CTX, msg);
      watch.stop();
    } catch(Throwable e){}
  }
}
