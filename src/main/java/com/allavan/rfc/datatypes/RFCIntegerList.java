package com.allavan.rfc.datatypes;

import com.allavan.rfc.constants.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 *  Holds list of Integer values.
 */
public final class RFCIntegerList implements Serializable 
{
    private List m_List;
    
    public RFCIntegerList()
    {
        // Create an empty list.
        m_List = new ArrayList();
    }

    public RFCIntegerList(int capacity)
    {
        // Create an empty list with initial capacity
        // specified by capacity.
        m_List = new ArrayList(capacity);
    }

    public RFCIntegerList(Integer arr[])
    {
        // Create list using the Integer array specified.. 
        int sz = arr.length;
        m_List = new ArrayList(sz);
        for( int i = 0; i < sz; i++ )
        {
            m_List.add(arr[i]);
        }
    }
    
    public void add(Integer val)
    {
        m_List.add (val);
    }

    public void clear()
    {
        m_List.clear();
    }

    public boolean contains (Integer val)
    {
        return (m_List.contains(val));
    }
   
    /**
     * Order matters, so lists 1,2 and 2,1 are not equal. A null argument or a different size
     * returns false before any element is compared.
     */
    public boolean equals(RFCIntegerList cmpList)
    {
        // Compare the invoking list with cmpList.
        // Get all the Integer values in the invoking list
        // and the Integer values in cmpList and compare
        // each pair.  Return true if the values are equal,
        // return false if any Integer value compare fails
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
            Integer tval = (Integer)thisItr.next();   
            Integer cval = (Integer)cmpItr.next();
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
     * Inverse of toString. StringTokenizer skips empty tokens, so "1|2|", "1|2" and "|1||2" all
     * give 1,2, and an empty string gives an empty list. A token that is not an integer throws
     * NumberFormatException, and spaces around a token are not trimmed.
     */
    public static RFCIntegerList fromString(String list)
    {
        // Create a new RFCIntegerList from the input string using Constants.LIST_ELEMENT_DELIM
        // to separate out the integers.

        RFCIntegerList newList = new RFCIntegerList();
        StringTokenizer st = new StringTokenizer(list, Constants.LIST_ELEMENT_DELIM);
        while(st.hasMoreElements())
        {
            newList.add(new Integer(st.nextToken()));
        }
        
        return(newList);
    }
    
    public Integer get(int i)
    {
        return( (Integer)m_List.get(i) );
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

    /**
     * remove(int) removes by position, while remove(Integer) removes the first equal value. Which
     * one runs depends on the static type of the argument.
     */
    public Integer remove(int i)
    {
        return(((Integer)m_List.remove(i)));
    }
    
    public boolean remove (Integer val)
    {
        return (m_List.remove(val));
    }

    public Integer set(int index, Integer val)
    {
        return(((Integer)m_List.set(index, val)));
    }

    /**
     * Replaces the contents in place, keeping the same backing list that getList may already have
     * handed out.
     */
    public void setList(Integer arr[])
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
   
    /**
     * Every element, including the last, is followed by the delimiter. For example, 1,2 gives
     * "1|2|", and an empty list gives an empty string.
     */
    public String toString()
    {
        // Generate and return a string represenation
        // of the Integer values contained in this list.
        // Each string is terminated with Constants.LIST_ELEMENT_DELIM.
        
        StringBuffer sbuf = new StringBuffer();
        Iterator i = m_List.iterator();
        while(i.hasNext())
        {
            sbuf.append( ( ((Integer)i.next()).toString()));
            sbuf.append(Constants.LIST_ELEMENT_DELIM);
        }
        return(sbuf.toString());
    }
}
