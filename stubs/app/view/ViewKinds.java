// Stand-in for the bundled graph library's view side (outside code no registry serves): the component
// kinds its registries key by class, type only.
package app.view;

interface ConfigPainter {}
interface ConfigHandler {}
interface ConfigProvider {}
interface ConfigDecorator {}
interface RealizerPainter {}
interface ContainmentCheck {}
interface IntersectionCheck {}
interface HandlePainter {}
interface HandleHitCheck {}
interface SizeLimits {}
interface BoundsListener {}
interface LayerPolicy {}
interface PortProvider {}
interface InputHandler {}
interface DataHandler {}
interface HighlightPainter {}
interface CopyHandler {}
interface SelectionPainter {}
interface StyleHandler {}
interface ObjectStyle {}
interface ObjectLabel {}
interface ObjectPainter {}
interface ObjectLayout {}
interface SettingsGroup {}
interface NodeDecorator {}
interface ConnectorStyle {}
interface FillStyle {}
interface GridStyle {}
interface ShadowStyle {}
interface LineStyle {}
interface PathCalculator {}
interface PathElement {}
interface PathStyle {}
interface EdgeFilterHost {}
interface ModeController {}
interface ViewChange {}
