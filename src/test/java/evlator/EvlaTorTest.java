/*
 * Each test writes a CSV string to a temporary file and runs EvlaTor.main on it with an output
 * path and optional mode arguments. It then reopens the written .xls with POI and checks cell
 * types, number formats, fonts, fills, row heights and freeze panes for one mode.
 */
package evlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.util.PaneInformation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvlaTorTest {

    /**
     * POI palette index of 25% grey; tests compare cells' fill foreground colours against it.
     */
    private static final short GREY = new HSSFColor.GREY_25_PERCENT().getIndex();

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs the program as the command line does: CSV path, output path, then the mode arguments.
     * Returns the written workbook.
     */
    private HSSFWorkbook convert(String csv, String... mode) throws Exception {
        // newFile fails if the file already exists, so convert can run only once per test.
        File in = folder.newFile("in.csv");
        Files.write(in.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.getRoot(), "out.xls");
        // For convert(csv, "3", "1") this builds four arguments: input path, output path, "3",
        // "1".
        String[] args = new String[2 + mode.length];
        args[0] = in.getPath();
        args[1] = out.getPath();
        System.arraycopy(mode, 0, args, 2, mode.length);
        // main runs synchronously, so the workbook must be fully written to out.xls by the time it
        // returns.
        EvlaTor.main(args);
        // The stream is closed right after the constructor reads the whole workbook into memory.
        try (FileInputStream fis = new FileInputStream(out)) {
            return new HSSFWorkbook(fis);
        }
    }

    @Test
    public void noModeTypesEachCellByItsPrefix() throws Exception {
        // Fields are =-prefixed quoted text, quoted text, &-prefixed number, bare number, an empty
        // field and unquoted text, so one row covers every cell type the converter is expected to
        // produce.
        HSSFWorkbook wb = convert("=\"Title\",\"x\",&1234.5,17,,abc\n");
        HSSFSheet sheet = wb.getSheetAt(0);
        assertEquals("new sheet", sheet.getSheetName());
        HSSFCell title = sheet.getRow(0).getCell(0);
        HSSFCell text = sheet.getRow(0).getCell(1);
        HSSFCell amount = sheet.getRow(0).getCell(2);
        HSSFCell plain = sheet.getRow(0).getCell(3);
        assertEquals(CellType.STRING, title.getCellTypeEnum());
        assertEquals("Title", title.getStringCellValue());
        assertEquals(CellType.STRING, text.getCellTypeEnum());
        assertEquals("x", text.getStringCellValue());
        assertEquals(CellType.NUMERIC, amount.getCellTypeEnum());
        assertEquals(1234.5, amount.getNumericCellValue(), 0);
        // The & prefix is expected to give a thousands-grouped two-decimal format, while the bare
        // number stays General.
        assertEquals("#,##0.00", amount.getCellStyle().getDataFormatString());
        assertEquals(CellType.NUMERIC, plain.getCellTypeEnum());
        assertEquals(17, plain.getNumericCellValue(), 0);
        assertEquals("General", plain.getCellStyle().getDataFormatString());
        // An empty field between commas still yields a cell, of type BLANK.
        assertEquals(CellType.BLANK, sheet.getRow(0).getCell(4).getCellTypeEnum());
        assertEquals("abc", sheet.getRow(0).getCell(5).getStringCellValue());
    }

    @Test
    public void modeOneMarksTotalizingRowsRed() throws Exception {
        // Mode "1": the row whose text is "Total*" should get a red font, and the "Pens" row
        // should not.
        HSSFWorkbook wb = convert("\"Total*\"\n\"Pens\",7\n", "1");
        HSSFCellStyle total = wb.getSheetAt(0).getRow(0).getCell(0).getCellStyle();
        HSSFCellStyle normal = wb.getSheetAt(0).getRow(1).getCell(0).getCellStyle();
        assertEquals(HSSFFont.COLOR_RED, total.getFont(wb).getColor());
        assertEquals(HSSFFont.COLOR_NORMAL, normal.getFont(wb).getColor());
        // The number cell in the plain row is expected to share the text cell's style.
        assertEquals(normal, wb.getSheetAt(0).getRow(1).getCell(1).getCellStyle());
        // In this mode both rows get the grey fill, whether marked or not.
        assertEquals(GREY, total.getFillForegroundColor());
        assertEquals(GREY, normal.getFillForegroundColor());
    }

    @Test
    public void modeTwoStylesFirstRowAndFreezesFiveColumns() throws Exception {
        HSSFWorkbook wb = convert("\"Item\",\"Amount\"\n\"Pens\",12\n", "2");
        HSSFSheet sheet = wb.getSheetAt(0);
        assertEquals(GREY, sheet.getRow(0).getCell(0).getCellStyle().getFillForegroundColor());
        // Only the first row is grey in mode "2"; data rows keep another fill.
        assertFalse(GREY == sheet.getRow(1).getCell(0).getCellStyle().getFillForegroundColor());
        PaneInformation pane = sheet.getPaneInformation();
        assertTrue(pane.isFreezePane());
        // Five columns are frozen even though the CSV has two, and no rows are frozen.
        assertEquals(5, pane.getVerticalSplitPosition());
        assertEquals(0, pane.getHorizontalSplitPosition());
    }

    @Test
    public void modeThreeStylesTitleAndHeaderRows() throws Exception {
        // Mode "3" is passed with the extra argument "1"; row 0 is an =-prefixed title and row 1
        // the header.
        HSSFWorkbook wb = convert("=\"Report\"\n\"Item\",\"Amount\"\n\"Pens\",12\n", "3", "1");
        HSSFSheet sheet = wb.getSheetAt(0);
        HSSFCellStyle title = sheet.getRow(0).getCell(0).getCellStyle();
        HSSFCellStyle header = sheet.getRow(1).getCell(1).getCellStyle();
        // Row height is in twentieths of a point, so 400 means 20pt.
        assertEquals(400, sheet.getRow(0).getHeight());
        assertTrue(title.getFont(wb).getBold());
        assertEquals(HorizontalAlignment.LEFT, title.getAlignmentEnum());
        assertEquals(400, sheet.getRow(1).getHeight());
        assertTrue(header.getFont(wb).getBold());
        assertEquals(HorizontalAlignment.CENTER, header.getAlignmentEnum());
        assertEquals(GREY, header.getFillForegroundColor());
        // The data row must not get the enlarged 400 height.
        assertFalse(sheet.getRow(2).getHeight() == 400);
    }
}
