// Stand-in for the bundled graph library's view side: a named set of realizer components.
package app.view;

class RealizerConfig {
  final String name;
  RealizerPainter realizerPainter;
  ContainmentCheck containmentCheck;
  IntersectionCheck intersectionCheck;
  HandlePainter handlePainter;
  HandleHitCheck handleHitCheck;
  SizeLimits sizeLimits;
  BoundsListener boundsListener;
  LayerPolicy layerPolicy;
  PortProvider portProvider;
  InputHandler inputHandler;
  DataHandler dataHandler;
  app.view.support.LabelPlacement labelPlacement;
  HighlightPainter highlightPainter;
  RealizerInitializer initializer;
  CopyHandler copyHandler;
  SelectionPainter selectionPainter;
  StyleHandler styleHandler;

  RealizerConfig(String name) {
    this.name = name;
  }
}
