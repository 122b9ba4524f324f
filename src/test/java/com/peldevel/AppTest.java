/*
 * Tests drive App.main end to end. Each builds a two-sheet workbook in a temporary directory and
 * passes three arguments: its path, an output path and a URL-encoded JSON map from sheet name to
 * page-setup commands. It then reopens the output with POI to check repeat rows, headers, footers
 * and fit settings. Failure cases check only that no output file appears, and one test reads sheet
 * names through PageSetupFormatter.
 */
package com.peldevel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;

class AppTest {
	/**
	 * JUnit gives each test its own fresh directory, so the fixed names "in" and "out" never
	 * collide between runs.
	 */
	@TempDir
	Path dir;

	/** A workbook with the sheets "Sales" then "Costs", 30 rows by 20 columns each. */
	private File workbook(String ext) throws Exception {
		File file = dir.resolve("in." + ext).toFile();
		// The extension is matched case-insensitively, so "XLS" yields an HSSF workbook and
		// anything else yields XLSX.
		try (Workbook wb = ext.equalsIgnoreCase("xls") ? new HSSFWorkbook() : new XSSFWorkbook();
				OutputStream out = new FileOutputStream(file)) {
			for (String name : List.of("Sales", "Costs")) {
				Sheet sheet = wb.createSheet(name);
				for (int r = 0; r < 30; r++) {
					Row row = sheet.createRow(r);
					for (int c = 0; c < 20; c++)
						row.createCell(c).setCellValue(name + r);
				}
			}
			wb.write(out);
		}
		return file;
	}

	@ParameterizedTest
	@ValueSource(strings = { "xlsx", "XLS" })
	void appliesEveryCommandAndSkipsUnknownOnes(String ext) throws Exception {
		String out = dir.resolve("out." + ext).toString();
		String json = "{\"Sales\":{\"setRepeatingRange\":\"1:2\",\"setLeftHeaderForSheet\":\"A+B\","
				+ "\"setCenterHeaderForSheet\":\"C\",\"setRightHeaderForSheet\":\"R\",\"setLeftFooterForSheet\":\"L\","
				+ "\"setCenterFooterForSheet\":\"&P/&N\",\"setRightFooterForSheet\":\"F\",\"noSuchCommand\":1,"
				+ "\"setFitToPage\":true},\"Costs\":{\"setFitColumnsToWidth\":true,\"setFitToPage\":false}}";
		// a literal '+' is passed as it is, the rest URL-encoded
		App.main(new String[] { workbook(ext).getPath(), out,
				URLEncoder.encode(json, StandardCharsets.UTF_8).replace("%2B", "+") });
		try (Workbook wb = WorkbookFactory.create(new File(out))) {
			// The output must keep the input's format: HSSF exactly when the input was the
			// uppercase "XLS" case.
			assertEquals(ext.equals("XLS"), wb instanceof HSSFWorkbook);
			Sheet sales = wb.getSheet("Sales"), costs = wb.getSheet("Costs");
			assertEquals("1:2", sales.getRepeatingRows().formatAsString());
			assertEquals(List.of("A+B", "C", "R"), List.of(sales.getHeader().getLeft(),
					sales.getHeader().getCenter(), sales.getHeader().getRight()));
			assertEquals(List.of("L", "&P/&N", "F"), List.of(sales.getFooter().getLeft(),
					sales.getFooter().getCenter(), sales.getFooter().getRight()));
			// With setFitToPage true, Sales is expected to fit onto one page wide and one page
			// tall.
			assertEquals(1, sales.getPrintSetup().getFitWidth());
			assertEquals(1, sales.getPrintSetup().getFitHeight());
			// the fit-to-page flag, which .xls keeps under POI's name "autobreaks"
			for (Sheet fitted : List.of(sales, costs))
				assertTrue(ext.equals("XLS") ? fitted.getAutobreaks() : fitted.getFitToPage(), fitted.getSheetName());
			// Costs gets no repeat rows or headers, yet its fit flag was asserted true above, even
			// though its JSON ends with setFitToPage false.
			assertNull(costs.getRepeatingRows());
			assertEquals("", costs.getHeader().getLeft());
			// setFitColumnsToWidth is expected to give one page wide with fit height left at 0.
			assertEquals(1, costs.getPrintSetup().getFitWidth());
			assertEquals(0, costs.getPrintSetup().getFitHeight());
		}
	}

	@ParameterizedTest
	@NullSource
	@ValueSource(strings = { "{\"Nope\":{\"setCenterHeaderForSheet\":\"x\"}}",
			"{\"Sales\":{\"setFitToPage\":\"true\"}}", "{\"Sales\":{\"setRepeatingRange\":\"1-2\"}}" })
	void errorLeavesNoOutput(String format) throws Exception {
		File out = dir.resolve("out.xlsx").toFile();
		String in = workbook("xlsx").getPath();
		// The null case drops the third argument; the others name an unknown sheet, pass "true" as
		// a string, or give a malformed range.
		App.main(format == null ? new String[] { in, out.getPath() } : new String[] { in, out.getPath(), format });
		assertFalse(out.exists());
	}

	@Test
	void sheetNamesComeInTabOrder() throws Exception {
		// Names come back in creation order, checked on the .xls format.
		assertEquals(List.of("Sales", "Costs"), new PageSetupFormatter(workbook("xls")).getAllSheetNames());
	}
}
