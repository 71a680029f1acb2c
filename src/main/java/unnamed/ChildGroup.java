/*
 * Sprite group that mirrors its Monster children in a separate Vector, kept current by the
 * onChildAdded and onChildRemoved hooks, and asks for a re-sort after each addChild.
 */
package unnamed;

import java.util.Vector;

public final class ChildGroup extends SpriteGroup {
   private Vector monsters;

   public ChildGroup(int x, int y, int width, int height) {
      super(0, y, width, height);
      this.monsters = new Vector();
   }

   public final Vector getChildrenCopy() {
      // Returns a new Vector, so callers can walk the monsters while children are being added or
      // removed.
      Vector other = new Vector(this.monsters.size());
      for(int i = 0; i < this.monsters.size(); ++i) {
         other.addElement(this.monsters.elementAt(i));
      }
      return other;
   }

   public final int countActive() {
      int n = 0;
      for(int i = 0; i < this.monsters.size(); ++i) {
         // Each cast is valid because only Monster instances enter the list.
         if(((Monster)this.monsters.elementAt(i)).isEnabled()) {
            ++n;
         }
      }

      return n;
   }

   public final AnimatedSprite findAnimatedSprite() {   //找出动画精灵
      // Searches every child, not just monsters, and returns the first AnimatedSprite, or null if
      // there is none.
      for(int i = 0; i < this.childCount(); ++i) {
         if(this.childAt(i) instanceof AnimatedSprite) {
            return (AnimatedSprite)this.childAt(i);
         }
      }

      return null;
   }

   public final Widget addChild(Widget child) {
      Widget result = super.addChild(child);
      // The sort is requested after the child is in place, so the new child is included.
      this.requestSort();
      return result;
   }

   public final void onChildAdded(Widget child) {
      if(child instanceof Monster) {
         this.monsters.addElement(child);
      }

   }

   public final void onChildRemoved(Widget child) {
      if(child instanceof Monster) {
         this.monsters.removeElement(child);
      }

   }
}
