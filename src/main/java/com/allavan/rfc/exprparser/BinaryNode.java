package com.allavan.rfc.exprparser;

import java.io.Serializable;

/**
 * Implements a node in a binary tree.
 */
public class BinaryNode implements Serializable
{
    // Node data and children
    public ElementInfo  element; // The data in the node
    public BinaryNode  left;         // Left child
    public BinaryNode  right;        // Right child
        
  /**
   * Construct the node.
   *   
   * @param theElement the ElementInfo
   */
  public BinaryNode(ElementInfo theElement)
  {
    // Creates a leaf node; both children start as null and can be attached later through the
    // public fields.
    this(theElement, null, null);
  }

    /**
     * Construct the node.
     *
     * @param theElement the ElementInfo
     * @param lt the left node
     * @param rt the right node
     */
    public BinaryNode(ElementInfo theElement, BinaryNode lt, BinaryNode rt)
    {
        element = theElement;
        left     = lt;
        right   = rt;
    }
}
