/*
 * An immutable triple of a value, a time and its TimeUnit.
 */
package app.timed;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
   final T value;
   final long time;
   final TimeUnit unit;

   public Timed(T value, long time, TimeUnit unit) {
      this.value = value;
      this.time = time;
      // A null unit is rejected at once with "unit is null". This is why hashCode can call
      // unit.hashCode without a check.
      this.unit = ObjectHelper
         .requireNonNull(unit, "unit is null");
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof Timed)) {
         return false;
      } else {
         Timed<?> other = (Timed<?>)o;
         // Two instances are equal only when the values match (two nulls count as equal), the
         // times are the same and the units are equal.
         return ObjectHelper.equals(this.value, other.value)
               && this.time == other.time
            ? ObjectHelper.equals(this.unit, other.unit)
            : false;
      }
   }

   @Override
   public int hashCode() {
      // A null value adds 0. The time is folded into an int before the unit's hash is mixed in.
      int h = this.value != null ? this.value.hashCode() : 0;
      h *= 31;
      long time = this.time;
      h = (int)(h + (time ^ time >>> 31));
      return h * 31 + this.unit.hashCode();
   }

   public long getTime() {
      return this.time;
   }

   public T getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
   }
}
