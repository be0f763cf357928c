/*
 * Holds the state of a map toolbar as a serializable bean: nine string command codes as constants,
 * two command slots that start null, and a flag that starts false. Any string is accepted in
 * either slot; nothing here checks it against the constants.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.toolbar;

import java.io.Serializable;

public class ToolbarWeb implements Serializable
{

		/**
		 * Command codes are plain strings, so code that compares them with comando or comandoImm
		 * must use equals rather than reference equality.
		 */
		public static final String CMD_ZOOM_PIU_CLICK = "ZOOMCLICKX2";
		public static final String CMD_ZOOM_MENO_CLICK = "ZOOMCLICKDIV2";
		public static final String CMD_ZOOM_PERCENTUALE = "ZOOMPERCENTUALE";
		public static final String CMD_ZOOM_RETTANGOLO = "ZOOMRECT";
		public static final String CMD_STARTMAP = "STARTMAP";
		public static final String CMD_PAN = "PAN";
		public static final String CMD_IDENTIFY = "IDENTIFY";
		public static final String CMD_IDENTIFY_POLYGON = "IDENTIFY_POLYGON";
		public static final String CMD_REFRESH = "REFRESH";
		
		private String comandoImm = null;
		private String comando = null;
		
		private boolean mappeAgganciate = false;
	
		public boolean isMappeAgganciate()
		{
				return mappeAgganciate;
		}
		public void setMappeAgganciate(boolean mappeAgganciate)
		{
				this.mappeAgganciate = mappeAgganciate;
		}
		
		/**
		 * These static getters expose six of the constants in JavaBean form; CMD_IDENTIFY,
		 * CMD_IDENTIFY_POLYGON and CMD_REFRESH have no getter and are read only as fields.
		 */
		public static String getCMD_PAN()
		{
				return CMD_PAN;
		}
		
		public static String getCMD_STARTMAP()
		{
				return CMD_STARTMAP;
		}
		
		public static String getCMD_ZOOM_MENO_CLICK()
		{
				return CMD_ZOOM_MENO_CLICK;
		}
		
		public static String getCMD_ZOOM_PERCENTUALE()
		{
				return CMD_ZOOM_PERCENTUALE;
		}
		
		public static String getCMD_ZOOM_PIU_CLICK()
		{
				return CMD_ZOOM_PIU_CLICK;
		}
		
		public static String getCMD_ZOOM_RETTANGOLO()
		{
				return CMD_ZOOM_RETTANGOLO;
		}
		
		public String getComando()
		{
				return comando;
		}
		
		public void setComando(String comando)
		{
				this.comando = comando;
		}
		
		public String getComandoImm()
		{
				return comandoImm;
		}
		
		public void setComandoImm(String comandoImm)
		{
				this.comandoImm = comandoImm;
		}

}
