/*
 * Splits a string into tokens around one delimiter character, keeping empty tokens between
 * adjacent delimiters and returning nullToken for any token equal to nullMarker. Reading moves pos
 * just past each delimiter, and tokens remain only while pos is below the length. So a trailing
 * delimiter yields no final empty token: "a,,b," split on ',' gives "a", "", "b", and then
 * hasMoreTokens is false because pos equals 5.
 */
package com.allavan.rfc.utils;

import java.util.Enumeration;

public final class RFCStringTokenizer implements Enumeration{

  private String buffer;
  /**
   * Stays zero when the one-argument constructor is used, so only a NUL character splits the
   * string.
   */
  private int sep;
  private int bLen;
  private int pos;
  // a token equal to nullMarker is returned as nullToken
  private String nullMarker = "";
  private String nullToken = "";

  public RFCStringTokenizer(String str){
    buffer = str;
    pos = 0;
    bLen = str.length();
  }

  public RFCStringTokenizer(String str, char delim){
    sep = delim;
    buffer = str;
    pos = 0;
    bLen = str.length();
  }

  public RFCStringTokenizer(String str, char delim, String nullMarker, String nullToken){
    sep = delim;
    buffer = str;
    pos = 0;
    bLen = str.length();
    this.nullMarker= nullMarker;
    this.nullToken= nullToken;
  }

  public RFCStringTokenizer(String str, String delim){
    // Only the first character of delim is used, and an empty delim throws
    // StringIndexOutOfBoundsException.
    sep = delim.charAt(0);
    buffer = str;
    pos = 0;
    bLen = str.length();
  }

  public RFCStringTokenizer(String str, String delim, String nullMarker, String nullToken){
    sep = delim.charAt(0);
    buffer = str;
    pos = 0;
    bLen = str.length();
    this.nullMarker=nullMarker;
    this.nullToken=nullToken;
  }

  public int countTokens(){
    int count=0;
    int nextPos;
    // Counts from the current position on a local copy, so the tokenizer's own position is left
    // unchanged.
    int p=pos;

    while(true){
      if (p < bLen){
        nextPos = buffer.indexOf(sep, p);
        if  (nextPos < 0){
          count++;
          break;
        }else{
          count++;
          p=nextPos+1;
        }
      }else{
        break;
      }
    }

    return count;
  }

  public boolean hasMoreElements(){
    if (pos<bLen){
      return true;
    }else{
      return false;
    }
  }

  public boolean hasMoreTokens(){
    if (pos<bLen){
      return true;
    }else{
      return false;
    }
  }

  public Object nextElement(){
    return nextToken();
  }

  public String nextToken(){
    String token;
    int nextPos = buffer.indexOf(sep, pos);

    if  (nextPos < 0){
      if (pos<bLen){
        token = buffer.substring(pos);
        pos = bLen;
        if (nullMarker.equals(token)){
          return nullToken;
        }else{
          return token;
        }
      }else{
        // Once the input is exhausted this returns null instead of throwing.
        return null;
      }
    }else{
      token = buffer.substring(pos , nextPos);
      pos = nextPos+1;
    }

    if (nullMarker.equals(token)){
      return nullToken;
    }else{
      return token;
    }

  }

  public String nextToken(char delim){
    // The new separator also stays in effect for all later calls.
    sep = delim;
    return nextToken();
  }

  
}
