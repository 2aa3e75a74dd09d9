package com.allavan.rfc.datatypes;

import com.allavan.rfc.constants.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 *  Holds list of Double values.
 */
public final class RFCRealList implements Serializable 
{
    private List m_List;
    
    public RFCRealList()
    {
        m_List = new ArrayList();   // Create an empty list.
    }


    public RFCRealList(int capacity)
    {
        m_List = new ArrayList(capacity);   // Create an empty list with initial capacity
                                            // specified by capacity.
    }


    public RFCRealList(Double arr[])
    {
        // Create list using the Double array specified.. 
        int sz = arr.length;
        m_List = new ArrayList(sz);
        for( int i = 0; i < sz; i++ )
        {
            m_List.add(arr[i]);
        }
            
    }
    
    
    public void add(Double val)
    {
        m_List.add( val );
    }


    public void clear()
    {
        m_List.clear();
    }


    public boolean contains (Double val)
    {
        return( m_List.contains(val) );
    }


    

    /**
     * Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN. Order
     * matters, and a null argument or a different size returns false.
     */
    public boolean equals(RFCRealList cmpList)
    {
        // Compare the invoking list with cmpList.
        // Get all the Double values in the invoking list
        // and the Double values in cmpList and compare
        // each pair.  Return true if the values are equal,
        // return false if any Double value compare fails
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
            Double tval = (Double)thisItr.next();   
            Double cval = (Double)cmpItr.next();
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
     * Inverse of toString. Empty tokens are skipped, so "1.5|2.0|" gives 1.5,2.0 and an empty
     * string gives an empty list. A token that is not a number throws NumberFormatException.
     */
    public static RFCRealList fromString(String list)
    {
        // Create a new RFCRealList from the input string
        // using Constants.LIST_ELEMENT_DELIM to separate out
        // the double values.

        RFCRealList newList = new RFCRealList();
        StringTokenizer st = new StringTokenizer(list, Constants.LIST_ELEMENT_DELIM);
        while(st.hasMoreElements())
        {
            newList.add(new Double(st.nextToken()));
        }
        return(newList);
    }


    public Double get(int i)
    {
        return( (Double)m_List.get(i) );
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
     * remove(int) removes by position, while remove(Double) removes the first equal value. Which
     * one runs depends on the static type of the argument.
     */
    public Double remove(int i)
    {
        return(((Double)m_List.remove(i)));
    }
    
    
    public boolean remove (Double val)
    {
        return (m_List.remove(val));
    }


    public Double set(int index, Double val)
    {
        return(((Double)m_List.set(index, val)));
    }


    /**
     * Replaces the contents in place, keeping the same backing list that getList may already have
     * handed out.
     */
    public void setList(Double arr[])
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
     * Every element, including the last, is followed by the delimiter. For example, 1.5 and 2 give
     * "1.5|2.0|".
     */
    public String toString()
    {
        // Generate and return a string represenation
        // of the Double values contained in this list.
        // Each string is terminated with Constants.LIST_ELEMENT_DELIM.
        
        StringBuffer sbuf = new StringBuffer();
        Iterator i = m_List.iterator();
        while(i.hasNext())
        {
            sbuf.append( ( ((Double)i.next()).toString()));
            sbuf.append(Constants.LIST_ELEMENT_DELIM);
        }
        return(sbuf.toString());
    }
}
