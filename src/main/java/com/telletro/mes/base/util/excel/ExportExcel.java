/*
 * Writes a collection of beans to one sheet of a streaming .xlsx workbook: an optional merged
 * title, a header row, then one row per bean. Each body cell comes from reading a header's key as
 * a property of the bean and formatting the value through that header. The constructor creates the
 * workbook and sheet. Callers then set headers, style, title and body, call writeTitle,
 * writeHeaders and writeBody in that order, and finish with flush and closeOutputStream. The write
 * methods share startRowNum as a row cursor and each one advances it, so the layout depends on the
 * order of calls.
 */
package com.telletro.mes.base.util.excel;

import com.telletro.mes.base.util.ObjectUtil;
import com.telletro.mes.base.util.StringUtil;
import com.telletro.mes.base.util.reflection.ReflectionUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportExcel<T> {
	private static final Logger log = LoggerFactory.getLogger(ExportExcel.class);
	private SXSSFWorkbook workbook = null;
	private Sheet sheet = null;
	private String sheetName;
	/**
	 * Both values are zero-based POI indexes, so the defaults 1 and 1 start output at cell B2.
	 * startRowNum then serves as the write cursor.
	 */
	private Integer startRowNum = 1;// 起始行号
	private Integer startColNum = 1;// 起始列号
	private String title = null;// 标题，如果为空，则不显示标题
	private Header[] headers;// 表头内容
	private boolean fillHeadersData = true;// 是否填充表头数据
	private Collection<T> body;// 正文
	private OutputStream output;
	private ExcelStyle excelStyle;// excel样式

	/** @param outputStream 输出流 @param sheetName sheet名称 */
	public ExportExcel(OutputStream outputStream, String sheetName) {
		log.debug("构建输出Excel文件对象，sheetName：{}", sheetName);
		this.setOutput(outputStream);
		this.setSheetName(sheetName);
		this.createNewWorkBook();
		this.createNewSheet();
	}

	private void createNewWorkBook() {
		if (ObjectUtil.assertNull(this.workbook))
			this.workbook = new SXSSFWorkbook(100);
	}

	private void createNewSheet() {
		if (ObjectUtil.assertNull(this.sheet))
			this.sheet = this.workbook.createSheet(this.sheetName);
	}

	// 创建单元格
	private Cell createNewCell(Row row, int colIdx, CellStyle cellStyle, String cellText) {
		Cell cell = row.createCell(colIdx);
		cell.setCellStyle(cellStyle);
		cell.setCellValue(cellText);
		return cell;
	}

	public ExportExcel<T> writeTitle() {
		if (StringUtil.isBlank(this.title))
			return this;
		// Needs excelStyle and headers to be set, since the style call and the merge width both
		// use them.
		Row row = this.sheet.createRow(this.startRowNum);
		this.startRowNum += 2;
		this.createNewCell(row, this.startColNum, this.excelStyle.getTitleCellStyle(), this.title);
		// Example: with startRowNum 1, startColNum 1 and four headers, row 1 is merged across
		// columns 1 to 4 and the cursor moves to 3, leaving one blank row.
		this.sheet.addMergedRegion(new CellRangeAddress(this.startRowNum - 2, this.startRowNum - 2, this.startColNum,
				this.startColNum + this.headers.length - 1));// 合并标题单元格
		return this;
	}

	public ExportExcel<T> writeHeaders() {
		if (!this.fillHeadersData || ObjectUtil.assertNull(this.headers) || this.headers.length <= 0)
			return this;
		// Post-increment: the row is written at the current cursor, which then points past it.
		Row row = this.sheet.createRow(this.startRowNum++);
		CellStyle[] styles = this.excelStyle.getHeaderCellStyle(this.headers.length);
		int cellIdx = this.startColNum;
		int i = 0;
		for (Header header : this.headers)
			this.createNewCell(row, cellIdx++, styles[i++], header.getValue());
		return this;
	}

	public ExportExcel<T> writeBody() {
		if (ObjectUtil.assertNull(this.headers) || ObjectUtil.assertNull(this.body))
			return this;
		for (Iterator<T> it = this.body.iterator(); it.hasNext();) {
			T t = it.next();
			Row row = this.sheet.createRow(this.startRowNum++);
			int cellIdx = this.startColNum;
			// The style is requested with the already advanced cursor, which is one more than this
			// row's index; banded styles depend only on its parity.
			CellStyle[] styles = this.excelStyle.getBodyCellStyle(this.startRowNum, this.headers.length);
			int idx = 0;
			for (Header header : this.headers) {
				String key = header.getKey();
				// 去通过反射机制动态的获取属性值
				Object value = "-";
				try {
					value = ReflectionUtils.invokeGetterMethod(t, key);
				} catch (Exception e) {
					log.error("获取属性get方法发生错误：propName=" + key, e);
				}
				this.createNewCell(row, cellIdx++, styles[idx++], header.getStringValue(value));
			}
		}
		return this;
	}

	/** 刷新Excel对象，将缓冲区数据刷新到输出流中 */
	public ExportExcel<T> flush() throws IOException {
		this.workbook.write(this.output);
		return this;
	}

	public void closeOutputStream() throws IOException {
		try {
			this.output.flush();
			this.output.close();
		} finally {
			// Dropped even if flush or close throws; the workbook's temporary files are deleted too.
			this.output = null;
			this.workbook.dispose();
		}
	}

	public String getSheetName() {
		return sheetName;
	}

	public ExportExcel<T> setSheetName(String sheetName) {
		this.sheetName = sheetName;
		return this;
	}

	public Integer getStartRowNum() {
		return startRowNum;
	}

	/**
	 * Set this before any write call, because the write methods advance the value as they go.
	 */
	public ExportExcel<T> setStartRowNum(Integer startRowNum) {
		this.startRowNum = startRowNum;
		return this;
	}

	public Integer getStartColNum() {
		return startColNum;
	}

	public ExportExcel<T> setStartColNum(Integer startColNum) {
		this.startColNum = startColNum;
		return this;
	}

	public boolean isFillHeadersData() {
		return fillHeadersData;
	}

	public ExportExcel<T> setFillHeadersData(boolean fillHeadersData) {
		this.fillHeadersData = fillHeadersData;
		return this;
	}

	public Collection<T> getBody() {
		return body;
	}

	public ExportExcel<T> setBody(Collection<T> body) {
		this.body = body;
		return this;
	}

	public OutputStream getOutput() {
		return output;
	}

	public ExportExcel<T> setOutput(OutputStream output) {
		this.output = output;
		return this;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A blank title turns writeTitle into a no-op, so no title row is reserved.
	 */
	public ExportExcel<T> setTitle(String title) {
		this.title = title;
		return this;
	}

	public ExcelStyle getExcelStyle() {
		return excelStyle;
	}

	public ExportExcel<T> setExcelStyle(ExcelStyle excelStyle) {
		this.excelStyle = excelStyle;
		return this;
	}

	protected SXSSFWorkbook getWorkbook() {
		return workbook;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public ExportExcel<T> setHeaders(Header[] headers) {
		this.headers = headers;
		return this;
	}

	protected Sheet getSheet() {
		return sheet;
	}
}
