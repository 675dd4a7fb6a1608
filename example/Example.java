/*
 * Exports three sample parts to a sheet named parts in an .xlsx file, taking the path from the
 * first argument or falling back to parts.xlsx. The style is set before the title, headers and
 * body are given. The writes then run title, headers and body, followed by flush and
 * closeOutputStream.
 */
import com.telletro.mes.base.util.excel.ExportExcel;
import com.telletro.mes.base.util.excel.Header;
import com.telletro.mes.base.util.excel.TelletroExcelStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Writes a few parts to the .xlsx file named on the command line. */
public class Example {
	/**
	 * Row type for the export: each Header key names one of its getters, so "qty" is read through
	 * getQty.
	 */
	public static class Part {
		private final String code;
		private final String name;
		private final int qty;

		public Part(String code, String name, int qty) {
			this.code = code;
			this.name = name;
			this.qty = qty;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public int getQty() {
			return qty;
		}
	}

	public static void main(String[] args) throws Exception {
		File file = new File(args.length > 0 ? args[0] : "parts.xlsx");
		ExportExcel<Part> excel = new ExportExcel<Part>(new FileOutputStream(file), "parts");
		excel.setExcelStyle(new TelletroExcelStyle(excel));
		excel.setTitle("Parts in stock")
				.setHeaders(new Header[] { new Header("code", "Code"), new Header("name", "Name"), new Header("qty", "Qty") })
				.setBody(Arrays.asList(new Part("P-100", "Bolt M8", 250), new Part("P-101", "Nut M8", 400),
						new Part("P-102", "Washer 8mm", 1200)));
		excel.writeTitle().writeHeaders().writeBody().flush().closeOutputStream();
		System.out.println("Wrote " + file.getAbsolutePath());
	}
}
