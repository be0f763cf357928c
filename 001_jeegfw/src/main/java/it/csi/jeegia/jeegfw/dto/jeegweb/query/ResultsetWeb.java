/*
 * Bundles a tabular query result: column descriptors, the data rows and the column order.
 */
package it.csi.jeegia.jeegfw.dto.jeegweb.query;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResultsetWeb implements Serializable {

	/**
	 * Column descriptors looked up by string key. This map may come back in any order, so readers
	 * walk columns and look entries up here.
	 */
	private Map<String, ResultSetCampoTableDesc> tableDesc = null;
	/**
	 * Null until set, so an unfilled result has no rows rather than an empty list.
	 */
	private List<ResultSetDataRow> tableRows = null;
	// Serve per rispettare l'ordine dei campi
	private List<String> columns = null;

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public Map<String, ResultSetCampoTableDesc> getTableDesc() {
		return tableDesc;
	}

	public void setTableDesc(Map<String, ResultSetCampoTableDesc> tableDesc) {
		this.tableDesc = tableDesc;
	}

	public List<ResultSetDataRow> getTableRows() {
		return tableRows;
	}

	public void setTableRows(List<ResultSetDataRow> tableRows) {
		this.tableRows = tableRows;
	}

}
