/*
 * One segment of a message pattern: the literal text before an argument, that argument's index,
 * and an optional format for it. format writes the literal and then the argument, either directly
 * or through a callback. parse reverses this: it matches the literal at the current position and
 * stores the parsed value in the result array. getArgIndex reports the highest argument index a
 * segment needs.
 */
package com.allavan.rfc.formatting;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class RFCMessageFormatElement
{
  int argIndx;
  String pre;
  RFCIFormat element;

  public RFCMessageFormatElement()
  {
  }

  public RFCMessageFormatElement(int argIndex, String preceeding, RFCIFormat ifmt)
  {
    this.argIndx = argIndex;
    this.pre = preceeding;
    this.element = ifmt;
  }

  public StringBuffer dbprint(StringBuffer buf)
  {
    buf.append("pre: '");
    buf.append(this.pre);
    buf.append( "', arg: " );
    buf.append( this.argIndx );
    buf.append( ", ifmt: " );
    if( this.element == null )
      buf.append( "null" );
    else
      buf.append( this.element.toString() );
    return buf;
  }

  /**
   * Both the literal and the argument go through the callback, so the callback decides how each is
   * rendered.
   */
  public StringBuffer format(RFCFmtCallBack cb, Object[] args, StringBuffer buf, Object loc, FieldPosition pos)
  {
    cb.format(this.pre, buf, loc, pos);
    return cb.format(this.argIndx, args, this.element, buf, loc, pos);
  }

  public StringBuffer format(Object[] args, StringBuffer buf, Object loc, FieldPosition pos)
  {
    buf.append(this.pre);
    // A null array, or an index outside it, emits only the literal; for example, index 3 with two
    // arguments appends just pre.
    if (args == null || args.length <= this.argIndx || this.argIndx < 0)
      return buf;
    Object arg = args[this.argIndx];
    if (this.element == null)
    {
      if (arg == null)
        return buf;
      buf.append(arg.toString());
      return buf;
    }
    // The format is fetched on each call from the locale and the argument array.
    Format fmt = this.element.getFormat(loc, args);
    return fmt.format(arg, buf, pos);
  }

  /**
   * Returns the larger of this index and the format's own index; for example, 1 and 4 give 4.
   */
  public int getArgIndex()
  {
    if (this.element == null)
      return this.argIndx;
    int argi = this.element.getArgIndex();
    if (this.argIndx > argi)
      argi = this.argIndx;
    return argi;
  }

  public void parse(String source, Object[] res, ParsePosition status, Object loc)
  {
    int i = status.getIndex();
    // the preceding literal text must appear at the current position
    String prefix = this.pre == null ? "" : this.pre;
    int l = prefix.length();
    // On a mismatch only the error index is set; the position and res stay unchanged.
    if (source.regionMatches(i, prefix, 0, l))
    {
      i += l;
      status.setIndex(i);
      Object obj = null;
      if (this.element == null)
      {
        // With no format, the argument takes all remaining input and the position moves to the
        // end.
        obj = source.substring(i);
        status.setIndex(source.length());
      }
      else
      {
        Format fmt = this.element.getFormat(loc, res);
        obj = fmt.parseObject(source, status);
      }
      // A failed parseObject returns null and sets the error index, so null is stored here; res
      // must be longer than argIndx.
      res[this.argIndx] = obj;
    }
    else
    {
      status.setErrorIndex(i);
    }
  }
}
