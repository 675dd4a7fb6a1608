/*
 * Exports two parts through ExportExcel into memory, reads the bytes back with XSSFWorkbook and
 * checks where cells land and what they hold. The sheet starts one row and one column in: the
 * title sits on row 1, merged over the header columns, the headers on row 3 and the parts from row
 * 4 on. Values are trimmed, null values and missing getters show "-", and an export must leave no
 * new files in POI's temporary folder.
 */
package com.telletro.mes.base.util.excel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExportExcelTest {
	public static class Part {
		private final String name;
		private final Integer qty;

		public Part(String name, Integer qty) {
			this.name = name;
			this.qty = qty;
		}

		public String getName() {
			return name;
		}

		public Integer getQty() {
			return qty;
		}
	}

	private static Set<String> poiTempFiles() {
		String[] names = new File(System.getProperty("java.io.tmpdir"), "poifiles").list();
		// list() is null when the folder does not exist yet, which counts as no files.
		return new HashSet<String>(names == null ? Arrays.<String> asList() : Arrays.asList(names));
	}

	private Sheet export(Header... headers) throws Exception {
		Set<String> tempFiles = poiTempFiles();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ExportExcel<Part> excel = new ExportExcel<Part>(out, "parts");
		excel.setExcelStyle(new TelletroExcelStyle(excel));
		// " nut " with a null qty covers both trimming and the dash written for null.
		excel.setTitle("Parts").setHeaders(headers).setBody(Arrays.asList(new Part("bolt", 12), new Part(" nut ", null)));
		excel.writeTitle().writeHeaders().writeBody().flush().closeOutputStream();
		// 导出结束后不留下临时文件
		assertEquals(tempFiles, poiTempFiles());
		return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet("parts");
	}

	private static String text(Sheet sheet, int row, int col) {
		// getStringCellValue throws on a numeric cell, so reading 12 back as "12" shows that the
		// export writes text cells.
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}

	@Test
	public void writesTitleHeadersAndStripedBody() throws Exception {
		Sheet sheet = export(new Header("name", "Name"), new Header("qty", "Qty"));
		assertEquals("Parts", text(sheet, 1, 1));
		assertEquals(1, sheet.getNumMergedRegions());
		// Two headers starting at column 1 cover columns 1 and 2, so the title on row index 1
		// spans B2:C2.
		assertEquals("B2:C2", sheet.getMergedRegion(0).formatAsString());
		assertEquals("Name", text(sheet, 3, 1));
		assertEquals("Qty", text(sheet, 3, 2));
		assertEquals("bolt", text(sheet, 4, 1));
		assertEquals("12", text(sheet, 4, 2));
		assertEquals("nut", text(sheet, 5, 1));
		assertEquals("-", text(sheet, 5, 2));
		// 奇偶行使用不同的样式
		short odd = sheet.getRow(4).getCell(1).getCellStyle().getIndex();
		short even = sheet.getRow(5).getCell(1).getCellStyle().getIndex();
		assertEquals(false, odd == even);
	}

	@Test
	public void missingGetterWritesDash() throws Exception {
		// Part has no getWeight, so that column gets "-" just as a null value does.
		Sheet sheet = export(new Header("name", "Name"), new Header("weight", "Weight"));
		assertEquals("bolt", text(sheet, 4, 1));
		assertEquals("-", text(sheet, 4, 2));
	}
}
