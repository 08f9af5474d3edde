package app.clip.drag;

/**
 * Doubly linked node with an untyped item and fields open to callers.
 */
public final class ListNode {
   public Object item;
   public ListNode prev;
   public ListNode next;
}
