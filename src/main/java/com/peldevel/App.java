/*
 * Applies print-layout settings to a spreadsheet from the command line, taking an input workbook
 * path, an output path and a URL-encoded JSON string, in that argument order. The JSON's top-level
 * keys are sheet names, and each maps to an object whose keys are commands. processJsonObjs walks
 * the sheets, processJsonObj walks each sheet's commands, and processCommand turns each command
 * into one PageSetupFormatter call. All edits go to a single in-memory formatter, which is written
 * out only after every command has run.
 */
package com.peldevel;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class App {
	private App() {}
    public static void main( String[] args ){
    	try{
    		System.out.println( "Hello World! new" );
    		//order infile outfile formatString
    		System.out.println(args[2]);
    		// literal '+' signs are protected so URL decoding does not turn them into spaces
        	String formatString = URLDecoder.decode(args[2].replace("+","%2B"), "UTF-8").replace("%2B", "+");
        	// For example "a+b%20c" becomes "a%2Bb%20c", decodes to "a+b c", and the plus survives
        	// instead of becoming a space.
        	System.out.println(formatString);
        	// Malformed text throws JSONException, which main catches, so the workbook is never
        	// opened.
        	JSONObject obj = new JSONObject(formatString);
        	//excel file
        	
        	File excelFile = new File(args[0]);
        	System.out.println(excelFile.getAbsolutePath());
        	System.out.println(excelFile.canRead());
        	PageSetupFormatter pageSetupFormatter = new PageSetupFormatter(excelFile);
        	processJsonObjs(obj,pageSetupFormatter);
        	
        	// Reached only when loading and every command succeeded; any exception jumps to the
        	// catch and no output file is created.
        	pageSetupFormatter.writeToFile(args[1]);
    	}
    	catch (Exception e) {
			e.printStackTrace();
		}
    }
    public static void processJsonObjs(JSONObject object,PageSetupFormatter pageSetupFormatter) {
    	// JSONObject.getNames returns null for an empty object, so "{}" throws
    	// NullPointerException here and ends the run in main's catch.
    	for(String key : JSONObject.getNames(object)){
    		JSONObject sheetObj = object.getJSONObject(key);
    		processJsonObj(sheetObj,pageSetupFormatter,key);
    	}
    }
    public static void processJsonObj(JSONObject object,PageSetupFormatter pageSetupFormatter,String sheetName) {
    	for(String key : JSONObject.getNames(object)){
    		 processCommand(key, pageSetupFormatter, object,sheetName);
    	}
    }
    /**
     * Unmatched keys fall to default and are only logged; boolean commands act only when true,
     * string commands only when non-null. A value of the wrong JSON type fails its cast with
     * ClassCastException, which ends the whole run in main's catch.
     */
    public static void processCommand(String key,PageSetupFormatter pageSetupFormatter,JSONObject object,String sheetName) {
    	System.out.println("Processing Command :"+key);
   	 switch(key) {
   	 	case "setFitToPage": 
   	 		{
   	 			Boolean setFitToPage = (Boolean)getJSONvalue(object,key);
   	   	 		if( setFitToPage ){
   	   	 			pageSetupFormatter.setFitToPage(sheetName);
   	   	 		}
   	   	 		break;
   	 		}
   	 	case "setFitColumnsToWidth":
   	 	{
   	 		Boolean setFitColumnsWidth = (Boolean)getJSONvalue(object,key);
   	 		if(setFitColumnsWidth) {
   	 			pageSetupFormatter.setFitColumnsToWidth(sheetName);
   	 		}
   	 		break;
   	 	}
   	 	case "setRepeatingRange":
   	 	{
   	 		String repeatingRange = (String)getJSONvalue(object,key);
   	 		if(repeatingRange!=null){
   	 			pageSetupFormatter.setRepeatingRange(sheetName, repeatingRange);
   	 		}
   	 		break;
   	 	}
   	 	case "setLeftHeaderForSheet" :
   	 	{
   	 		String leftHeaderForSheet = (String)getJSONvalue(object,key);
   	 		if(leftHeaderForSheet!=null){
   	 			// Header and footer commands look the sheet up here and pass the Sheet, while fit
   	 			// and repeat commands pass the name for the formatter to resolve.
   	 			pageSetupFormatter.setLeftHeaderForSheet(pageSetupFormatter.getSheet(sheetName), leftHeaderForSheet);
   	 		}
   	 		break;
   	 	}
   	 	case "setCenterHeaderForSheet" :
		{
			String centerHeaderForSheet = (String)getJSONvalue(object,key);
			if(centerHeaderForSheet!=null){
				pageSetupFormatter.setCenterHeaderForSheet(pageSetupFormatter.getSheet(sheetName), centerHeaderForSheet);
			}
			break;
		}
   	 	case "setRightHeaderForSheet" :
		{
			String rightHeaderForSheet = (String)getJSONvalue(object,key);
			if(rightHeaderForSheet!=null){
				pageSetupFormatter.setRightHeaderForSheet(pageSetupFormatter.getSheet(sheetName), rightHeaderForSheet);
			}
			break;
		}
   	 	case "setLeftFooterForSheet" :
		{
			String leftFooterForSheet = (String)getJSONvalue(object,key);
			if(leftFooterForSheet!=null){
				pageSetupFormatter.setLeftFooterForSheet(pageSetupFormatter.getSheet(sheetName), leftFooterForSheet);
			}
			break;
		}
   	 	case "setCenterFooterForSheet" :
		{
			String centerFooterForSheet = (String)getJSONvalue(object,key);
			if(centerFooterForSheet!=null){
				pageSetupFormatter.setCenterFooterForSheet(pageSetupFormatter.getSheet(sheetName), centerFooterForSheet);
			}
			break;
		}
   	 	case "setRightFooterForSheet" :
		{
			String rightFooterForSheet = (String)getJSONvalue(object,key);
			if(rightFooterForSheet!=null){
				pageSetupFormatter.setRightFooterForSheet(pageSetupFormatter.getSheet(sheetName), rightFooterForSheet);
			}
			break;
		}
   	 	default:
   	 		System.out.println("No Action Found For Key:"+key);	
		}
    }
    /**
     * Returns null instead of throwing when the key is absent; because callers take keys from
     * getNames, the lookup normally finds the key.
     */
    public static Object getJSONvalue(JSONObject obj, String key){
    	Object value;
    	try {
			value = obj.get(key);
		} catch (Exception e) {
			value=null;
		}
		
    	return value;
    }
}
