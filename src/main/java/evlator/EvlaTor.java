/*
 * Converts a comma-separated text file named by args[0] into a one-sheet .xls workbook written to
 * args[1], using Apache POI HSSF. Every input line is first split on commas and held in memory;
 * then each line becomes one sheet row and each field one cell. An optional args[2] picks a
 * styling mode (1, 2 or 3), and args[3] names a header row index used by mode 3 and for a second
 * autosizing pass. Each cell's type comes from its first character, and columns are autosized
 * before the workbook is written.
 */
package evlator;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;

public class EvlaTor  {
 
    public static void main( String[] args ) throws IOException
    {
       ArrayList arList=null;
       ArrayList al=null;
       // args[0] and args[1] are required; a missing one throws ArrayIndexOutOfBoundsException,
       // with args[1] only read after the whole sheet is built.
       String fName = args[0];
 
        FileInputStream fis = new FileInputStream(fName);
 
        DataInputStream myInput = new DataInputStream(fis);
 
        arList = new ArrayList();
        String thisLine;
 
        while ((thisLine = myInput.readLine()) != null) {
                al = new ArrayList();
            // split drops trailing empty fields and ignores quotes, so "a,b,," yields two fields
            // and "x,\"a,b\"" yields three.
            String strar[] = thisLine.split(",");
            for(int j=0;j<strar.length;j++){
                        al.add(strar[j]);
            }
 
            arList.add(al);
            System.out.println();
        }
        myInput.close();
 
        try
        {
            HSSFWorkbook hwb= new HSSFWorkbook();
            HSSFSheet sheet = hwb.createSheet("new sheet");
 
           
            // The four style and font pairs are created once and then shared by every styled cell.
            HSSFCellStyle estiloCeldas = hwb.createCellStyle();            
            HSSFFont fuenteEstilo1 = hwb.createFont();
            HSSFCellStyle estiloCeldas2 = hwb.createCellStyle();            
            HSSFFont fuenteEstilo2 = hwb.createFont();
            HSSFCellStyle estiloCeldas3 = hwb.createCellStyle();            
            HSSFFont fuenteEstilo3 = hwb.createFont();
            HSSFCellStyle estiloCeldas4 = hwb.createCellStyle();            
            HSSFFont fuenteEstilo4 = hwb.createFont();
            
           

            //Linea Totalizadora
     
            estiloCeldas.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            estiloCeldas.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex());
            estiloCeldas.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            // The second call replaces the first, so this style ends up left aligned; the same
            // holds for estiloCeldas2.
            estiloCeldas.setAlignment(HSSFCellStyle.ALIGN_LEFT);
            estiloCeldas.setBorderRight(HSSFCellStyle.BORDER_THIN);
            estiloCeldas.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            fuenteEstilo1.setColor(HSSFFont.COLOR_RED);
            fuenteEstilo1.setBoldweight((short) 1);
            estiloCeldas.setFont(fuenteEstilo1);

            //Lineas Normales 

            estiloCeldas2.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            estiloCeldas2.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex());
            estiloCeldas2.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            estiloCeldas2.setAlignment(HSSFCellStyle.ALIGN_LEFT);
            estiloCeldas2.setBorderRight(HSSFCellStyle.BORDER_THIN);
            estiloCeldas2.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            fuenteEstilo2.setColor(HSSFFont.COLOR_NORMAL);
            fuenteEstilo2.setBoldweight((short) 1);
            estiloCeldas2.setFont(fuenteEstilo2);

            // Cabecera Tabla
            
            estiloCeldas3.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            estiloCeldas3.setFillForegroundColor(new HSSFColor.GREY_25_PERCENT().getIndex());
            estiloCeldas3.setAlignment(HSSFCellStyle.ALIGN_CENTER); // Alinear
            estiloCeldas3.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER); // Alinear Vertical
            estiloCeldas3.setWrapText(true); // Multilinea
            fuenteEstilo3.setColor(HSSFFont.COLOR_NORMAL);
            
         
            fuenteEstilo3.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            estiloCeldas3.setFont(fuenteEstilo3);
            
             //Cabecera Titulo
            estiloCeldas4.setAlignment(HSSFCellStyle.ALIGN_LEFT); // Alinear
            estiloCeldas4.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER); // Alinear Vertical
            estiloCeldas4.setWrapText(true); // Multilinea
            fuenteEstilo4.setColor(HSSFFont.COLOR_NORMAL);
            fuenteEstilo4.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            estiloCeldas4.setFont(fuenteEstilo4);
            //Numeros
            CellStyle cellStyleNumero = hwb.createCellStyle();
            // Applied only to "&" cells below; for example 1500.5 displays as 1,500.50.
            cellStyleNumero.setDataFormat(hwb.getCreationHelper().createDataFormat().getFormat("#,##0.00"));
      
            
            
            
            for(int k=0;k<arList.size();k++)
            {
                
                ArrayList ardata = (ArrayList)arList.get(k);
                
                // One sheet row per CSV line, in file order.
                HSSFRow row = sheet.createRow(k);
                for(int p=0;p<ardata.size();p++)
                {
                    
                    HSSFCell cell = row.createCell(p);
                    String data = ardata.get(p).toString();   
                       
		    
                    //estilos
		    if(args.length>2)
             {
		    	// Styles are set before the value branches, so a later setCellStyle in the "&"
		    	// branch replaces whatever this mode chose.
		    	if(args[2].equals("1"))
             {
		    	// Mode 1 marks a totalizing row by '*' as the second-to-last character of each
		    	// cell; a cell shorter than two characters is a normal line.
		    	if(data.length()>1&&'*' == data.charAt(data.length()-2)){         			    
             // For example "TOTAL*;" has '*' at index 5 of 7 characters; the marker is not
             // removed, so that text is stored as-is by the last branch.
             cell.setCellStyle(estiloCeldas);//linea totalizadora

		     }else{
		       cell.setCellStyle(estiloCeldas2);//linea normal
		     }}
             // Mode 2 gives only row 0 the normal-line style and, further down, freezes the first
             // five columns.
             if(args[2].equals("2")&&k==0)
		    		     cell.setCellStyle(estiloCeldas2); // headers fijos
             if(args[2].equals("3"))   
             {
                
		    	// Mode 3 always treats row 0 as a title row with the bold left-aligned wrapping
		    	// style.
		    	if(k==0){
                     // 400 twips, i.e. a 20-point row height.
                     row.setHeight((short)400);
			    	 cell.setCellStyle(estiloCeldas4);
                 }
                // The row index is compared as text, so "2" matches row 2 but "02" matches
                // nothing; with "0" the header style replaces the title style on row 0 because
                // this check runs second.
                if(args.length>3&&args[3].equals(Integer.toString(k)))      
                   {

                       row.setHeight((short)400);
                      cell.setCellStyle(estiloCeldas3);
                     }
            }
             }
                    //Fin estilos
                    if (data.startsWith("="))
                    {
                        // Every quote and every '=' anywhere in the field is removed and the rest
                        // stored as text, so ="007" keeps its leading zeros as 007 and is never
                        // treated as a formula.
                        cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                        data = data.replaceAll("\"", "");
                        data = data.replaceAll("=", "");
                        cell.setCellValue(data);
                    }
                    else if(data.startsWith("\""))
                    {                             
                        // All quote characters are stripped, so "12" in quotes is stored as the
                        // text 12, not a number.
                        data = data.replaceAll("\"", "");
                        cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                        cell.setCellValue(data);
                    }
                    else if(data.startsWith("&"))
                    {
                        // All '&' characters are removed before parsing; text that is not a number
                        // throws NumberFormatException here, which is not caught and ends the run
                        // before any output file is opened.
                        data = data.replaceAll("&", "");
                        cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
                        cell.setCellValue(Double.valueOf(data).doubleValue());
                        cell.setCellStyle(cellStyleNumero);
                    }
                    else
                    {
                        // A cell without a prefix is a number when it parses as one; other text is
                        // kept as text and an empty field leaves the cell blank.
                        data = data.replaceAll("\"", "");
                        // Double.valueOf also accepts surrounding spaces and forms such as "1e3"
                        // or "NaN", so " 42 " becomes the number 42.
                        cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
                        try {
                        cell.setCellValue(Double.valueOf(data).doubleValue());
                        } catch (NumberFormatException nfe) {
                        cell.setCellValue(data.length()>0 ? data : null);
                        }
                        
                    }
                }
            }

            if(args.length>2)if(args[2].equals("2"))// fijar columnas.. solo las primeras 5
            sheet.createFreezePane(5, 0);
    
          // Column count for autosizing comes from row 0; an empty CSV leaves no row 0 and this
          // throws NullPointerException before the output file is opened.
          for(int j=0;j<hwb.getSheetAt(0).getRow(0).getLastCellNum();j++)         
            hwb.getSheetAt(0).autoSizeColumn(j);
        
            if(args.length>3)
            {
                
                // Runs whenever args[3] is given, in any mode, so a header row wider than row 0
                // also gets its columns sized; a row index past the last CSV line makes getRow
                // return null and throws NullPointerException.
                for(int j=0;j<hwb.getSheetAt(0).getRow(Integer.parseInt(args[3])).getLastCellNum();j++)         
            hwb.getSheetAt(0).autoSizeColumn(j);
        
            }
            
            // The output file is opened only after the whole workbook is built, so any earlier
            // exception leaves no file behind.
            FileOutputStream fileOut = new FileOutputStream(args[1]);
            hwb.write(fileOut);
            fileOut.close();
            System.out.println("Your excel file has been generated");
 
        } catch ( Exception ex ) {
            // The exception is rethrown unchanged, so main ends with the same error the body
            // raised.
            throw ex;
        } 

    }
}
