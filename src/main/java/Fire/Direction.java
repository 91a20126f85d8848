/*
 * Mutable holder of four public ints, one per direction, set together.
 */
package Fire;

//container for four directions
public class Direction {
  public int UP;
  public int DOWN;
  public int LEFT;
  public int RIGHT;

  public Direction(int u, int d, int l, int r) {
    UP=u;
    DOWN=d;
    LEFT=l;
    RIGHT=r;
  }
}
