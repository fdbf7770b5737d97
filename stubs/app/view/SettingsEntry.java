// Stand-in for the bundled graph library's view side: a named set of settings components.
package app.view;

class SettingsEntry {
  final String name;
  ObjectStyle objectStyle;
  ObjectLabel objectLabel;
  PathRenderer pathRenderer;
  ObjectPainter objectPainter;
  ObjectLayout objectLayout;
  FactoryMap factoryMap;
  SettingsGroup settingsGroup;
  NodeDecorator nodeDecorator;
  ConnectorStyle connectorStyle;
  FillStyle fillStyle;
  Viewport viewport;
  GridStyle gridStyle;
  ShadowStyle shadowStyle;
  ArrowStyle arrowStyle;
  LineStyle lineStyle;
  PathCalculator pathCalculator;

  SettingsEntry(String name) {
    this.name = name;
  }
}
