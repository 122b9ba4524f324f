/*
 * Loads one spreadsheet into memory and edits its print layout: fit-to-page scaling, rows repeated
 * on every printed page, and header and footer text. The constructor reads the file once into the
 * workbook field, and every later method works on that shared in-memory workbook, addressing a
 * sheet by name, index or Sheet object. Edits reach disk only when writeToFile saves the whole
 * workbook to a given path, so calls go construct, edit, then write.
 */
package com.peldevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class PageSetupFormatter {
	public PageSetupFormatter(File excelFile)  throws IOException, FileNotFoundException {
		this.excelFile = excelFile;
		FileInputStream fileInputStream = new FileInputStream(excelFile);
		// A name ending in .xls in any letter case loads as binary HSSF; any other name, such as
		// .xlsx, is parsed as XSSF.
		if(excelFile.getName().toLowerCase().endsWith(".xls")){
			workbook = new HSSFWorkbook(fileInputStream);
		}
		else{
			workbook = new XSSFWorkbook(fileInputStream);
		}
	}
	public Sheet getSheet(String sheetName){
		return workbook.getSheet(sheetName);
	}
	/**
	 * The index is zero-based; a null Integer throws NullPointerException on unboxing.
	 */
	public Sheet getSheet(Integer index){
		return workbook.getSheetAt(index);
	}
	public void setFitColumnsToWidth(Sheet sheet){
		// A fit height of 0 leaves the page count down unlimited while squeezing columns onto one
		// page across.
		// Without the fit-to-page flag the fit numbers are ignored. For .xls, POI's HSSF keeps that
		// flag under the name "autobreaks", so both calls are made.
		sheet.setFitToPage(true);
		sheet.setAutobreaks(true);
		sheet.getPrintSetup().setFitHeight((short)0);
		sheet.getPrintSetup().setFitWidth((short)1);
	}
	public void setFitColumnsToWidth(String sheetName){
		Sheet sheet = workbook.getSheet(sheetName);
		sheet.setFitToPage(true);
		sheet.setAutobreaks(true);
		sheet.getPrintSetup().setFitHeight((short)0);
		sheet.getPrintSetup().setFitWidth((short)1);
	}
	public void setFitToPage(String sheetName){
		Sheet sheet = workbook.getSheet(sheetName);
		sheet.setFitToPage(true);
		sheet.setAutobreaks(true);
		// A fit height and width of 1 each scale the whole print area onto a single page.
		sheet.getPrintSetup().setFitHeight((short)1);
		sheet.getPrintSetup().setFitWidth((short)1);
	}
	public void setFitToPage(Sheet sheet){
		sheet.setFitToPage(true);
		sheet.setAutobreaks(true);
		sheet.getPrintSetup().setFitHeight((short)1);
		sheet.getPrintSetup().setFitWidth((short)1);
	}
	public void setRepeatingRange(Sheet sheet, String cellRange){
		// CellRangeAddress.valueOf parses A1-style text; for example "1:2" repeats rows 1 and 2 at
		// the top of each printed page.
		sheet.setRepeatingRows(CellRangeAddress.valueOf(cellRange));
	}
	public void setRepeatingRange(String sheetName, String cellRange){
		Sheet sheet = workbook.getSheet(sheetName);
		sheet.setRepeatingRows(CellRangeAddress.valueOf(cellRange));
	}
	public void setLeftHeaderForSheet(Sheet sheet,String formatText) {
		sheet.getHeader().setLeft(formatText);
	}
	public void setCenterHeaderForSheet(Sheet sheet,String formatText) {
		sheet.getHeader().setCenter(formatText);
	}
	public void setRightHeaderForSheet(Sheet sheet,String formatText) {
		sheet.getHeader().setRight(formatText);
	}
	public void setLeftFooterForSheet(Sheet sheet,String formatText) {
		sheet.getFooter().setLeft(formatText);
	}
	public void setCenterFooterForSheet(Sheet sheet,String formatText) {
		sheet.getFooter().setCenter(formatText);
	}
	public void setRightFooterForSheet(Sheet sheet,String formatText) {
		sheet.getFooter().setRight(formatText);
	}
	public void writeToFile(String file) throws IOException {
		// try-with-resources closes the output stream even if the write fails; the workbook itself
		// stays open.
		try(FileOutputStream fileOutputStream = new FileOutputStream(file)){
			workbook.write(fileOutputStream);
		}
	}
	public Iterator<Sheet> getAllSheets(){
		return workbook.iterator();
	}
	public ArrayList<String> getAllSheetNames(){
		// Names are collected in the workbook's sheet order.
		ArrayList<String> sheetNames = new ArrayList<String>();
		Iterator<Sheet> sheetIterator = workbook.iterator();
		while(sheetIterator.hasNext()){
			Sheet sheet = sheetIterator.next();
			sheetNames.add(sheet.getSheetName());
		}
		return sheetNames;
	}
	File excelFile;
	Workbook workbook;
	
}
