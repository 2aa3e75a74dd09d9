package com.allavan.rfc.datatypes;

import com.allavan.rfc.constants.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 *  Holds list of String values.
 */
public final class RFCStringList implements Serializable 
{
    private List m_List;
    
    public RFCStringList()
    {
        // Create an empty list.
        m_List = new ArrayList();
    }
    
    public RFCStringList(int capacity)
    {
        // Create an empty list with initial capacity
        // specified by capacity.
        m_List = new ArrayList(capacity);
    }
    
    public RFCStringList(String arr[])
    {
        // Create list using the String array specified.. 
        int sz = arr.length;
        m_List = new ArrayList(sz);
        for( int i = 0; i < sz; i++ )
        {
            m_List.add(arr[i]);
        }
    }
    
    public void add(String val)
    {
        m_List.add(val);
    }
    
    public void clear()
    {
        m_List.clear();
    }
    
    public boolean contains (String val)
    {
        return(m_List.contains(val) );
    }
    
    /**
     * Order matters, and a null argument or a different size returns false before any element is
     * compared.
     */
    public boolean equals(RFCStringList cmpList)
    {
        // Compare the invoking list with cmpList.
        // Get all the String values in the invoking list
        // and the String values in cmpList and compare
        // each pair.  Return true if the values are equal,
        // return false if any String value compare fails
        // or the lists have different number of elements.

        boolean rval = false;  // assume failure
        
        if( cmpList == null )
        {
            // Return false which represents compare failure.
            return(rval);
        }
        if( this.size() != cmpList.size() )
        {
            // Both lists do not have same number of elements, fail.
            return(rval);
        }
            
        // Lists have the same size assume equal.
        rval = true;
        Iterator thisItr = m_List.iterator();
        Iterator cmpItr = cmpList.iterator();
        for( ; thisItr.hasNext(); )
        {
            String tval = (String)thisItr.next();
            String cval = (String)cmpItr.next();
            if( !tval.equals(cval) )
            {
                // Values are different, fail.
                rval = false;
                break;
            }
        }
        return(rval);
    }
    
    /**
     * Inverse of toString, with limits. Empty tokens are skipped, so an empty-string element is
     * lost, and an element containing "|" comes back as several elements. For example, "a|b" and
     * "" stored as two elements produce "a|b||", which reads back as a,b.
     */
    public static RFCStringList fromString(String list)
    {
        // Create a new RFCStringList from the input string
        // using Constants.LIST_ELEMENT_DELIM to separate out
        // the Strings.

        RFCStringList newList = new RFCStringList();
        StringTokenizer st = new StringTokenizer(list, Constants.LIST_ELEMENT_DELIM);
        while(st.hasMoreElements())
        {
            newList.add(st.nextToken());
        }
        return(newList);
    }
    
    public String get(int i)
    {
        return((String)m_List.get(i));
    }
    
    /**
     * Returns the backing list itself, not a copy, so changes made through it affect this object.
     */
    public List getList()
    {
        return(m_List); 
    }
    
    public boolean isEmpty()
    {
        return(m_List.isEmpty()); 
    }
    
    public Iterator iterator()
    {
        return(m_List.iterator());
    }
    
    public String remove(int i)
    {
        return( (String)m_List.remove(i) );
    }
    
    public boolean remove (String val)
    {
        return (m_List.remove(val));
    }
    
    public String set(int index, String val)
    {
        return((String)m_List.set(index, val));
    }
    
    /**
     * Replaces the contents in place, keeping the same backing list that getList may already have
     * handed out.
     */
    public void setList(String arr[])
    {
        int sz = arr.length;
        m_List.clear();
        for( int i = 0; i < sz; i++ )
        {
            m_List.add(arr[i]);
        }
    }
    
    public int size()
    {
        return (m_List.size());
    }
   
    public String toString()
    {
        // Generate and return a string represenation
        // of the String values contained in this list.
        // Each string is terminated with Constants.LIST_ELEMENT_DELIM.
        
        StringBuffer sbuf = new StringBuffer();
        Iterator i = m_List.iterator();
        while(i.hasNext())
        {
            // A null element is appended as the text "null", which reads back through fromString
            // as that four-letter string.
            sbuf.append( (String)i.next() );
            sbuf.append(Constants.LIST_ELEMENT_DELIM);
        }
        return(sbuf.toString());
    }
}
