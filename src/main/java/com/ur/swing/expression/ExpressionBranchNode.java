/*
 * Ordered container of expression nodes, which may include further branches. Its length, text and
 * script code are the concatenation of its children's. Editor offsets are mapped onto children by
 * summing child lengths from the start, and this is how the lookup, insert and remove methods find
 * nodes. Insert, removeRange and replaceNode act only on this node's direct children.
 */
package com.ur.swing.expression;

import com.ur.lang.EqualsUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.inject.Inject;

public class ExpressionBranchNode extends ExpressionNode implements Iterable<ExpressionNode> {
  private Vector<ExpressionNode> exprNodes;

  @Inject
  public ExpressionBranchNode() {
    exprNodes = new Vector<ExpressionNode>();
  }

  /**
   * Each character becomes its own char node, so "a≤b" gives three children of length one.
   */
  public ExpressionBranchNode(String s) {
    exprNodes = new Vector<ExpressionNode>();
    for (int i = 0; i < s.length(); i++) {
      exprNodes.add(new ExpressionCharNode(s.charAt(i)));
    }
  }

  @Override
  public Iterator<ExpressionNode> iterator() {
    return exprNodes.iterator();
  }

  public void add(ExpressionNode node) {
    exprNodes.add(node);
  }

  public void addAll(Collection<ExpressionNode> nodes) {
    exprNodes.addAll(nodes);
  }

  @Override
  public ExpressionBranchNode clone() {
    ExpressionBranchNode clone = new ExpressionBranchNode();
    clone.exprNodes = new Vector<ExpressionNode>();
    for (int i = 0; i < exprNodes.size(); i++) {
      clone.exprNodes.add(exprNodes.get(i).clone());
    }
    return clone;
  }

  /**
   * Returns the first leaf whose start offset is at or after startpos. A branch that spans
   * startpos is searched with the offset made relative to it. Example: for children 'a','b','c'
   * and startpos 1, 'a' is skipped (pos becomes 1) and 'b' is returned. Returns null when no leaf
   * qualifies.
   */
  public ExpressionLeafNode getLeafNodeStartingAt(int startpos) {
    int pos = 0;

    for (ExpressionNode en : exprNodes) {
      if (en instanceof ExpressionBranchNode) {
        int length = en.getLength();
        if (pos + length > startpos) {
          return ((ExpressionBranchNode) en).getLeafNodeStartingAt(startpos - pos);
        } else {
          pos += length;
        }
      } else if (en instanceof ExpressionLeafNode) {
        if (pos >= startpos) {
          return (ExpressionLeafNode) en;
        } else {
          pos += en.getLength();
        }
      }
    }
    return null;
  }

  /**
   * Returns the [start, end) range of the first leaf whose end offset is at or after endpos.
   * Example: for token "sin" (0–3) followed by 'x', endpos 3 gives 0–3, so the whole token is the
   * node before the caret; endpos 4 gives 3–4.
   */
  public TextRange getRangeForLeafNodeEndingAt(int endpos) {
    int pos = 0;

    TextRange tr = new TextRange();

    for (ExpressionNode en : exprNodes) {
      int length = en.getLength();
      if (en instanceof ExpressionBranchNode) {
        if (pos + length > endpos) {
          // The child's range is relative to its start, so it is shifted by pos.
          TextRange childRange = ((ExpressionBranchNode) en).getRangeForLeafNodeEndingAt(endpos - pos);
          childRange.t_start += pos;
          childRange.t_end += pos;
          return childRange;
        } else {
          pos += length;
        }
      } else if (en instanceof ExpressionLeafNode) {
        if (pos + length >= endpos) {
          tr.t_start = pos;
          tr.t_end = pos + length;
          return tr;
        } else {
          pos += en.getLength();
        }
      }
    }
    return null;
  }

  @Override
  public int getLength() {
    int length = 0;

    for (ExpressionNode en : exprNodes) {
      length += en.getLength();
    }

    return length;
  }

  public void clear() {
    exprNodes.removeAllElements();
  }

  /**
   * Removes each direct child whose end offset lies in (start, end]. pos is advanced before any
   * removal, so it stays in the original offsets. Example: for 'a','b','c' and range 1–2, only 'b'
   * (end 2) is removed. A child that ends after end is kept whole.
   */
  public void removeRange(int start, int end) {
    int pos = 0;

    int i = 0;
    while (i < exprNodes.size()) {
      pos += exprNodes.get(i).getLength();

      if (pos > start && pos <= end) {
        exprNodes.removeElementAt(i);
      } else {
        i++;
      }
    }
  }

  @Override
  public void generateText(StringBuffer s) {
    for (ExpressionNode en : exprNodes) {
      en.generateText(s);
    }
  }

  @Override
  public String generateScriptCode() {
    StringBuilder result = new StringBuilder();

    for (ExpressionNode en : exprNodes) {
      result.append(en.generateScriptCode());
    }

    return result.toString();
  }

  /**
   * Inserts before the first child at which the running remainder goes negative, that is, the
   * child whose span reaches past position. If position is at or beyond the length, the node is
   * appended. Example: for token "sin" and position 2, 2−3 = −1, so the node goes before the
   * token.
   */
  public void insertElementAt(ExpressionNode nodeToInsert, int position) {
    for (int i = 0; i < exprNodes.size(); i++) {
      position -= exprNodes.get(i).getLength();

      if (position < 0) {
        exprNodes.insertElementAt(nodeToInsert, i);
        return;
      }
    }

    exprNodes.add(nodeToInsert);
  }

  @Override
  public String toString() {
    StringBuffer s = new StringBuffer("Exp: ");
    generateText(s);
    return s.toString();
  }

  @Override
  public void getProgramEntities(Collection<Object> collection) {
    for (ExpressionNode node : exprNodes) {
      node.getProgramEntities(collection);
    }
  }

  @Override
  public boolean substituteReference(Object original, Object substitute) {
    boolean result = false;
    for (ExpressionNode node : exprNodes) {
      // |= is used instead of || so that every child performs its substitution even after one has
      // reported a change.
      result |= node.substituteReference(original, substitute);
    }
    return result;
  }

  public void replaceNode(ExpressionNode original, ExpressionNode substitute) {
    // indexOf matches by equals, so the first equal child is the one replaced. If nothing matches,
    // index is −1 and the Vector throws.
    int index = exprNodes.indexOf(original);
    exprNodes.remove(index);
    exprNodes.insertElementAt(substitute, index);
  }

  @Override
  public boolean isUndefined() {
    // An empty branch counts as undefined, and so does a branch with any undefined child.
    if (exprNodes.isEmpty()) {
      return true;
    }
    for (ExpressionNode node : exprNodes) {
      if (node.isUndefined()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ExpressionBranchNode) {
      ExpressionBranchNode other = (ExpressionBranchNode) o;
      return EqualsUtil.equals(this.exprNodes, other.exprNodes);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (exprNodes == null) ? 0 : exprNodes.hashCode();
  }
}
