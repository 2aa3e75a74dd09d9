package com.allavan.rfc.datatypes;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  RFCNamedValueMap maps a name to an RFCValue which may the name of another
 *  field.
 */
public final class RFCNamedValueMap implements Serializable {

    private Map m_Map;
    
    public RFCNamedValueMap() {
        // Create an empty map.
        m_Map = (Map)new HashMap();
    }

    public RFCNamedValueMap(int capacity) {
        // Create a map with the specified initial capacity.
        m_Map = (Map)new HashMap(capacity);
    }


    /**
     * Copies the entries into a new HashMap. The RFCValue objects themselves are shared with the
     * source map.
     */
    public RFCNamedValueMap(RFCNamedValueMap map) {
        // Create a map with the entries of the map specified.
        m_Map = (Map)new HashMap(map.getMap());
    }

    public void clear()
    {
        m_Map.clear();
    }

    public boolean containsKey(String key)
    {
        return(m_Map.containsKey(key));
    }

    public Set entrySet()
    {
        return(m_Map.entrySet());
    }

    public boolean equals(RFCNamedValueMap cmpMap)
    {
        // Compare the invoking map with cmpMap.
        // Get the keys in the invoking map and check
        // if cmpMap contains the name and value
        // for the key and compare the RFCValue's
        // of the pair.  Return true if the values are equal,
        // return false if any RFCValue compare fails
        // or the maps have different number of pairs.

        boolean rval = false;  // assume failure
        
        if( cmpMap == null )
        {
            // Return false which represents compare failure.
            return(rval);
        }
        
        if( this.size() != cmpMap.size() )
        {
            // Both lists do not have same number of pairs, fail.
            return(rval);
        }
            
        // Maps have the same number of pairs, assume equal.
        rval = true;
        // Only this map's keys are visited. Because sizes already match, each one is looked up in
        // cmpMap, and a key missing there gives cval null.
        Iterator thisItr = m_Map.keySet().iterator();
        Map cmap = cmpMap.getMap();
        for( ; thisItr.hasNext(); )
        {
            String key = (String)thisItr.next();
            RFCValue tval = (RFCValue)this.m_Map.get(key);   
            RFCValue cval = (RFCValue)cmap.get(key);
            if( !tval.equals(cval) )
            {
                // Values are different, fail.
                rval = false;
                break;
            }
        }
        
        return(rval);
    }
    

    public RFCValue get(String key)
    {
        return( (RFCValue)m_Map.get(key) );
    }
    

    /**
     * Returns the backing map itself, not a copy.
     */
    public Map getMap()
    {
        return(m_Map); 
    }
    

    public boolean isEmpty()
    {
        return(m_Map.isEmpty()); 
    }
    

    public Set keySet()
    {
        return(m_Map.keySet());
    }

    
    /**
     * Keyed by the value's name. An existing entry with the same name is replaced and its RFCValue
     * returned; otherwise null is returned.
     */
    public RFCValue put(RFCNamedValue val)
    {
        return( (RFCValue)m_Map.put(val.getName(), val.getValue()) );
    }
    

    public RFCNamedValue remove(String key)
    {
        // The map holds RFCValue entries, so wrap the removed one with its name.
        RFCValue removed = (RFCValue)m_Map.remove(key);
        // Returns null when no entry had this key.
        return(removed == null ? null : new RFCNamedValue(key, removed));
    }
    

    public void setMap(RFCNamedValueMap map)
    {
        // After this call both objects share one backing map, so changes made through either show
        // in the other.
        m_Map = map.getMap();
    }
    

    public int size()
    {
        return(m_Map.size());
    }
    

    public Collection values()
    {
        return(m_Map.values());
    }

}
