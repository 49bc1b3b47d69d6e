/*
 * Insertion-ordered map that can be frozen: put, putAll, remove and clear first call checkMutable,
 * which calls Assertions.unsupported when the mutable flag is false. The shared EMPTY instance is
 * frozen, and mutableCopy hands out a fresh mutable map. Keys and values passed to put or putAll
 * must be non-null, and byte array contents take part in equality and hashing.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LockableMap extends LinkedHashMap {
   public static final LockableMap EMPTY = new LockableMap();
   public boolean mutable;

   static {
      // Set after construction because the no-argument constructor turns the flag on.
      EMPTY.mutable = false;
   }

   public LockableMap() {
      this.mutable = true;
   }

   public final void checkMutable() {
      if(!this.mutable) {
         Assertions.unsupported();
      }

   }

   public final LockableMap mutableCopy() {
      if(this.isEmpty()) {
         return new LockableMap();
      } else {
         // The copying constructor leaves mutable at its default false, so the flag is set on the
         // copy here; an empty source skips copying entirely.
         LockableMap copy = new LockableMap(this);
         copy.mutable = true;
         return copy;
      }
   }

   @Override
   public final void clear() {
      this.checkMutable();
      super.clear();
   }

   @Override
   public final Set entrySet() {
      // An empty map returns the shared empty set instead of the live entry view.
      return this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
   }

   // Byte array values are compared by content
   @Override
   public final boolean equals(Object other) {
      if(!(other instanceof Map)) {
         return false;
      } else if(this == other) {
         return true;
      } else if(this.size() != ((Map)other).size()) {
         return false;
      } else {
         Map map = (Map)other;
         Iterator iterator = this.entrySet().iterator();
         Object value;
         Object otherValue;
         // Loops while each value matches; the first missing key or differing value ends with
         // false, and running out of entries returns true.
         do {
            if(!iterator.hasNext()) {
               return true;
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            if(!map.containsKey(entry.getKey())) {
               return false;
            }

            value = entry.getValue();
            otherValue = map.get(entry.getKey());
         } while(value instanceof byte[] && otherValue instanceof byte[] ? Arrays.equals((byte[])value, (byte[])otherValue) : value.equals(otherValue));

         return false;
      }
   }

   // Byte arrays hash by content; an array hash of 0 counts as 1
   @Override
   public final int hashCode() {
      // Sums key hash XOR value hash over all entries, so insertion order does not affect the
      // result.
      int total = 0;
      for(Map.Entry entry : (Set<Map.Entry>)this.entrySet()) {
         Object key = entry.getKey();
         int valueHash = 1;
         int keyHash;
         if(key instanceof byte[]) {
            byte[] bytes = (byte[])key;
            int length = bytes.length;
            // Seeded with the length, then each byte is folded in with 31; for example {1, 2}
            // gives (2*31+1)*31+2 = 1955.
            keyHash = length;
            for(int index = 0; index < length; ++index) {
               keyHash = keyHash * 31 + bytes[index];
            }

            if(keyHash == 0) {
               keyHash = 1;
            }
         } else {
            keyHash = key.hashCode();
         }

         Object value = entry.getValue();
         if(value instanceof byte[]) {
            byte[] bytes = (byte[])value;
            int length = bytes.length;
            int hash = length;
            for(int index = 0; index < length; ++index) {
               hash = hash * 31 + bytes[index];
            }

            if(hash != 0) {
               valueHash = hash;
            }
         } else {
            valueHash = value.hashCode();
         }

         total += keyHash ^ valueHash;
      }

      return total;
   }

   @Override
   public final Object put(Object key, Object value) {
      this.checkMutable();
      Objects.requireNonNull(key);
      Objects.requireNonNull(value);
      return super.put(key, value);
   }

   @Override
   public final void putAll(Map map) {
      this.checkMutable();
      // Every key and value is checked before any is inserted, so a null fails without partly
      // copying the map.
      for(Object key : map.keySet()) {
         Objects.requireNonNull(key);
         Objects.requireNonNull(map.get(key));
      }

      super.putAll(map);
   }

   @Override
   public final Object remove(Object key) {
      this.checkMutable();
      return super.remove(key);
   }

   /**
    * Leaves mutable at false, so a map built directly with this constructor rejects changes;
    * mutableCopy sets the flag on its own copy.
    */
   public LockableMap(Map map) {
      super(map);
   }
}
