// Stand-in for the bundled graph library's table layout: the grid line a column or row went to and the
// spacer lengths at its start and end.
package layout.grid;

class Offset {
  final Object key;
  final double start, end;

  Offset(Object key, double start, double end) {
    this.key = key;
    this.start = start;
    this.end = end;
  }
}
