/*
 * Base for the style providers that ExportExcel asks for title, header and body cell styles;
 * subclasses reach that export's workbook and sheet through the protected helpers. ExportExcel
 * indexes the returned arrays by column, so each array needs at least the requested number of
 * entries.
 */
package com.telletro.mes.base.util.excel;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public abstract class ExcelStyle {
	protected ExportExcel<?> excel;

	public ExcelStyle(ExportExcel<?> excel) {
		this.excel = excel;
	}

	protected SXSSFWorkbook getSxssfWorkbook() {
		return this.excel.getWorkbook();
	}

	protected Sheet getSheet() {
		return this.excel.getSheet();
	}

	public abstract CellStyle getTitleCellStyle();

	public abstract CellStyle[] getHeaderCellStyle(int columns);

	public abstract CellStyle[] getBodyCellStyle(int rows, int columns);
}
