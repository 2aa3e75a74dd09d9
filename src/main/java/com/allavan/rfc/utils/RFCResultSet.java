package com.allavan.rfc.utils;

import com.allavan.rfc.datatypes.RFCType;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A very thin wrapper around a List object that acts like a jdbc result set.
 * Elements can be accessed by column name or column index, and the current
 * row position can be moved like in a jdbc result set.
 *
 * The class is designed such that all elements are accessed by column number
 * This class calls the elements in the list "rsltSet" as rows. If the element that
 * you add to the List cannot be accessed by a numeric index number, then the class
 * will not work properly.
 */
public class RFCResultSet {

  protected List rsltSet;
  /**
   * -1 means no rows have been loaded, and close() resets it to -1. isNull() treats -1 and 0 as
   * empty.
   */
  public int rowCount = -1;
  /**
   * -1 means the cursor is before the first row, so the first next() moves to row 0.
   */
  protected int rowIndex = -1;
  protected List thisRow;

  protected HashMap columnMap;

  
/**
 * Used only by getDate(int). It parses with the default locale's medium date style.
 */
DateFormat df = DateFormat.getDateInstance();

  public void close() {
    rsltSet = null;
    rowCount = -1;
    rowIndex = -1;
    thisRow = null;
    columnMap = null;
  }

  /**
   * An unknown column name throws NullPointerException here.
   */
  public int findColumn(String colName) {
    return ((Integer)columnMap.get(colName)).intValue();
  }

  public boolean first() {
    return setPosition(0);
  }

  public String getAttribute(RFCType colType) {
    return getString(colType.toString());
  }


  public String getAttribute(String colName){
    return getString(colName);
  }

  public Map getColumnMap() {
    return columnMap;
  }

  public HashMap getColumnMapHM() {
    return columnMap;
  }

  /*
    Attempts to pull the date object from the list.  This method
    will  attempt to convert the string stored at the indicated column
    position into a date object.  If the value stored is null or empty the
    method will return null.  If the string stored cannot be converted a
    ParseException is thrown.
  */
  public Date getDate(int colIndx) throws ParseException{
    String val = (String)thisRow.get(colIndx);
    if (val==null || val.equals("")){
      return null;
    }else{
      return df.parse(val);

    }
  }

  /**
   * Unlike getDate(int), this parses with the Date(String) constructor, so the accepted formats
   * differ. A bad value throws IllegalArgumentException, not ParseException.
   */
  public Date getDate(String colName) {
    String val = (String)thisRow.get(((Integer)columnMap.get(colName)).intValue());
    if (val==null || val.equals("")){
      return null;
    }else{
      return new Date(val);
    }
  }

  /**
   * The numeric getters read a null or empty cell as 0. Non-numeric text throws
   * NumberFormatException.
   */
  public double getDouble(int colIndx){
    String val = (String)thisRow.get(colIndx);
    if (val==null || val.equals("")){
      return 0;
    }else{
      return (new Double(val)).doubleValue();
    }
  }

  public double getDouble(String colName){
    String val = (String)thisRow.get(((Integer)columnMap.get(colName)).intValue());
    if (val==null || val.equals("")){
      return 0;
    }else{
      return (new Double(val)).doubleValue();
    }
  }

  public float getFloat(int colIndx){
     String val = (String)thisRow.get(colIndx);
     if (val==null || val.equals("")){
       return 0;
     }else{
       return (new Float(val)).floatValue();
     }
  }

  public float getFloat(String colName){
     String val = (String)thisRow.get(((Integer)columnMap.get(colName)).intValue());
     if (val==null || val.equals("")){
       return 0;
      }else{
       return (new Float(val)).floatValue();
     }
  }

  public int getInt(int colIndx){
    String val = (String)thisRow.get(colIndx);
    if (val==null || val.equals("")){
      return 0;
    }else{
      return (new Integer(val)).intValue();
    }
  }

  public int getInt(String colName){
    String val = (String)thisRow.get(((Integer)columnMap.get(colName)).intValue());
    if (val==null || val.equals("")){
      return 0;
    }else{
      return (new Integer(val)).intValue();
    }
  }

  public List getResultSet() {
    return rsltSet;
  }

  /**
   * 1-based like JDBC, so this returns 0 before the first next().
   */
  public int getRow() {
    return rowIndex + 1;
  }

  public String[] getRowArray() {
    return (String[]) thisRow.toArray(new String[thisRow.size()]);
  }

  /**
   * The cast fails unless the rows were stored as ArrayList.
   */
  public ArrayList getRowArrayList() {
    return (ArrayList) thisRow;
  }

  public List getRowList() {
    return thisRow;
  }

  public String getString(int colIndx) {
    Object obj = thisRow.get(colIndx);
    if(obj != null)
        return (String) obj;
    else
        return "";
    
  }

  public String getString(RFCType colType) {
    return getString(colType.toString());
  }

  /**
   * An unknown column and a null cell both give "" rather than an exception.
   */
  public String getString(String colName) {
      Integer index = (Integer) columnMap.get(colName);
      if (index == null)
          return "";
      Object obj = thisRow.get(index.intValue());
      if(obj != null)
          return (String) obj;
      else
          return "";
  }

  public boolean isFirst() {
    if (rowIndex == 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean isLast() {
    if (rowIndex == rowCount - 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public boolean isNull() {
    return (rowCount <= 0);
  }

  public boolean last() {
    return setPosition(rowCount - 1);
  }

  public boolean next() {
    return setPosition(rowIndex + 1);
  }

  public boolean previous() {
    return setPosition(rowIndex - 1);
  }

  /**
   * Keeps the first row for each distinct value of column and drops rows where that value is null.
   * It resets the cursor before the first row, but thisRow keeps the old row until the next move.
   */
  public void removeDups(String column) {
    HashMap usedHash = new HashMap(rowCount);
    ArrayList newRows = new ArrayList();
    int i;
    String thisCol;
    
    
    for (i=0; i<rowCount; i++){
      List row = (List)rsltSet.get(i);
      Object thisColO = row.get(((Integer)columnMap.get(column)).intValue());
      if ( thisColO!=null ){
        thisCol = (String)thisColO;
        if (!usedHash.containsKey(thisCol)){
          usedHash.put(thisCol,"1");
          newRows.add(rsltSet.get(i));
        }

      }
    }

    rsltSet = newRows;
    rowCount = newRows.size();
    rowIndex = -1;
  }

  public void setColumnMap(String columnNames) {
    setColumnMap(StringUtils.split(columnNames, ","));

  }

  public void setColumnMap(List columnNames) {
    // A factor of 1.4 keeps entries under the 0.75 load factor. For example, 10 names give
    // capacity 14, which rounds to 16 with threshold 12, so there is no rehash. If a name repeats,
    // the later index wins.
    columnMap = new HashMap((int)Math.ceil(columnNames.size()*1.4));
    int i=0;
    Iterator itr = columnNames.iterator();

    while (itr.hasNext()){
      columnMap.put((String)itr.next(), new Integer(i) );
      i++;
    }
  }

  public void setColumnMap(String columnNames[]){
    columnMap = new HashMap((int)Math.ceil(columnNames.length*1.4));
    for(int i=0; i <columnNames.length;i++){
      columnMap.put (columnNames[i] , new Integer(i) );
    }
  }

  /**
   * An out-of-range index leaves the cursor and current row unchanged and returns false. This
   * check bounds next, previous, skip, first and last.
   */
  public boolean setPosition(int indx) {
    if (indx >= 0 && indx < rowCount) {
      rowIndex = indx;
      thisRow = (List) rsltSet.get(indx);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Creates a column map based upon the parameters sent in
   *
   *@param columnNames array of columnNames
   */
  public void setupColumnMap(String columnNames[]){
    columnMap = new HashMap((int)Math.ceil(columnNames.length*1.4));
    for(int i=0; i <columnNames.length;i++){
      columnMap.put (columnNames[i] , new Integer(i) );
    }
  }

  public String show() {
    StringBuffer sb = new StringBuffer(128);

    sb.append( columnMap.toString() );
    sb.append( "\n" );

    // every row, and the cursor stays where it is
    for (int i = 0; i < rowCount; i++) {
      sb.append( StringUtils.join( (List) rsltSet.get(i) ) );
      sb.append( "\n" );
    }

    return sb.toString();
  }

  public int size() {
    return rowCount;
  }

  public boolean skip(int rows){
    return setPosition(rowIndex + rows);
  }

}
