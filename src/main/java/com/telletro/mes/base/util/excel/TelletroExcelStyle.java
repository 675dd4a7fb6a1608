/*
 * Concrete ExcelStyle with three looks. The title is centred, bold, underlined and 14-point.
 * Headers are bold, centred and 11-point on a blue fill with thin blue borders. Body cells are
 * 9-point, banded light blue or white by row parity, with the same borders. Each style is built on
 * first request and cached in a field, so later calls return the same objects and ignore their
 * columns argument. Building the header or body arrays also autosizes the sheet's columns,
 * starting from the export's start column.
 */
package com.telletro.mes.base.util.excel;

import com.telletro.mes.base.util.ObjectUtil;

import java.awt.Color;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class TelletroExcelStyle extends ExcelStyle {
	private CellStyle titleStyle;
	private CellStyle[] headersStyle;
	private CellStyle[] bodyOddRowStyle;// 奇数行样式
	private CellStyle[] bodyEvenRowStyle;// 偶数行样式

	public TelletroExcelStyle(ExportExcel<?> excel) {
		super(excel);
	}

	public CellStyle getTitleCellStyle() {
		if (ObjectUtil.assertNotNull(titleStyle))
			return titleStyle;
		titleStyle = getSxssfWorkbook().createCellStyle();
		titleStyle.setAlignment(CellStyle.ALIGN_CENTER);// 居中
		Font font = this.createFont("微软雅黑", (short) 14);
		font.setBold(true);// 字体加粗
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);// 设置字体加粗
		font.setUnderline(Font.U_SINGLE); // 下划线
		titleStyle.setFont(font);
		return titleStyle;
	}

	public CellStyle[] getHeaderCellStyle(int columns) {
		if (ObjectUtil.assertNotNull(headersStyle))
			return headersStyle;
		// One style object fills every slot, so the workbook gains a single header style however
		// many columns there are.
		headersStyle = new CellStyle[columns];
		XSSFCellStyle headStyle = (XSSFCellStyle) getSxssfWorkbook().createCellStyle();
		headStyle.setFillForegroundColor(new XSSFColor(new Color(141, 180, 226)));// 背景色
		headStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		short borderStyle = CellStyle.BORDER_THIN;
		XSSFColor borderColor = new XSSFColor(new Color(79, 129, 189));
		setBorderStyle(headStyle, borderStyle, borderColor);
		headStyle.setAlignment(CellStyle.ALIGN_CENTER);
		Font font = this.createFont("微软雅黑", (short) 11);
		font.setBold(true);
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		headStyle.setFont(font);
		for (int i = 0; i < columns; i++) {
			headersStyle[i] =  headStyle;
			// Offset by the start column so that autosizing hits the columns ExportExcel actually
			// writes.
			this.getSheet().autoSizeColumn(i + excel.getStartColNum());
		}
		return headersStyle;
	}

	public CellStyle[] getBodyCellStyle(int rowNum, int columns) {
		// Example: rowNum 5 gives flag 1, the light blue odd style; rowNum 6 gives flag 0, the
		// white even style.
		int flag = rowNum % 2;
		if (flag == 0 && ObjectUtil.assertNotNull(bodyEvenRowStyle))
			return bodyEvenRowStyle;
		if (flag == 1 && ObjectUtil.assertNotNull(bodyOddRowStyle))
			return bodyOddRowStyle;
		XSSFCellStyle style = (XSSFCellStyle) getSxssfWorkbook().createCellStyle();
		XSSFColor bgColor1 = new XSSFColor(new Color(220, 230, 241));
		XSSFColor bgColor2 = new XSSFColor(new Color(255, 255, 255));
		style.setFillForegroundColor(flag == 0 ? bgColor2 : bgColor1);
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);
		short borderStyle = CellStyle.BORDER_THIN;
		XSSFColor borderColor = new XSSFColor(new Color(79, 129, 189));
		setBorderStyle(style, borderStyle, borderColor);

		style.setFont(this.createFont("微软雅黑", (short) 9));
		if (flag == 0) {// 偶数行样式
			// Sized by the columns argument of the first call for each parity; later calls reuse
			// it.
			bodyEvenRowStyle = new CellStyle[columns];
			for (int i = 0; i < bodyEvenRowStyle.length; i++) {
				bodyEvenRowStyle[i] = style;
				this.getSheet().autoSizeColumn(i + excel.getStartColNum());
			}
			return bodyEvenRowStyle;
		} else {// 奇数行样式
			bodyOddRowStyle = new CellStyle[columns];
			for (int i = 0; i < bodyOddRowStyle.length; i++) {
				bodyOddRowStyle[i] = style;
				this.getSheet().autoSizeColumn(i + excel.getStartColNum());
			}
			return bodyOddRowStyle;
		}
	}

	/** 设置边界样式 */
	private void setBorderStyle(XSSFCellStyle style, short borderType, XSSFColor borderColor) {
		style.setBorderTop(borderType);
		style.setBorderBottom(borderType);
		style.setBorderLeft(borderType);
		style.setBorderRight(borderType);

		style.setTopBorderColor(borderColor);
		style.setBottomBorderColor(borderColor);
		style.setLeftBorderColor(borderColor);
		style.setRightBorderColor(borderColor);
	}

	/**
	 * Each call registers a new font in the workbook; the caching above keeps this to one font per
	 * cached style.
	 */
	private Font createFont(String fontName, short fontHeightInPoint) {
		Font font = this.getSxssfWorkbook().createFont();
		font.setFontName(fontName);
		font.setFontHeightInPoints(fontHeightInPoint);
		return font;
	}
}
