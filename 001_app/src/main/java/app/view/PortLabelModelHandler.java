/*
 * Converts port label models and their parameters to and from GraphML elements. When reading,
 * parseNode looks at an element in the expected namespace. It builds either a PortLabelModel from
 * the offset and localCandidatesEnabled attributes, or a PortLabelModelParameter from an optional
 * label id reference and a position attribute. When writing, writeNode emits the matching element
 * for a model or parameter and then marks the event handled. Positions are stored as north, south,
 * east, west and center for bytes 0 to 4, and any other byte as its decimal text, so parsePosition
 * reads back what formatPosition writes.
 */
package app.view;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.io.graphml.input.DeserializationHandler;

public final class PortLabelModelHandler implements app.io.graphml.output.SerializationHandler, DeserializationHandler {

  private static final String PARAMETER_ELEMENT = "PortLabelModelParameter";
  private static final String MODEL_ELEMENT = "PortLabelModel";

  public PortLabelModelHandler() {
  }

  public void parseNode(app.io.graphml.input.DeserializationEvent event) throws app.io.graphml.input.GraphMLParseException {
    Node node = event.getXmlNode();
    // Non-element nodes such as text are skipped, and the event gets no result.
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      // obtain graphml namespace
      String graphmlNS = "http://www.yworks.com/xml/graphml";
      String ns = node.getNamespaceURI();

      // check for correct namespace
      if (graphmlNS.equals(ns)) {
        String localName = node.getLocalName();

        if (MODEL_ELEMENT.equals(localName)) {
          // These defaults apply when an attribute is absent: offset 0.0 and local candidates
          // enabled. A malformed offset makes Double.parseDouble throw NumberFormatException.
          boolean localCandidatesEnabled = true;
          double offset = 0.0d;
          NamedNodeMap attributes = node.getAttributes();
          Node attribute = attributes.getNamedItem("offset");
          if (attribute != null) {
            String value = attribute.getNodeValue();
            offset = Double.parseDouble(value);
          }
          attribute = attributes.getNamedItem("localCandidatesEnabled");
          if (attribute != null) {
            String value = attribute.getNodeValue();
            // Boolean.valueOf gives true only for "true" in any letter case, so a value such as
            // "yes" gives false.
            localCandidatesEnabled = Boolean.valueOf(value);
          }
          event.setResult(new PortLabelModel(offset,localCandidatesEnabled));

        } else if (PARAMETER_ELEMENT.equals(localName)) {
          Object data = null;
          NamedNodeMap attributes = node.getAttributes();
          Node idNode = attributes.getNamedItem("id");
          // The id is looked up in the node-id scope. Only a NodeLabel with a non-null realizer
          // supplies data; in every other case data stays null.
          if (idNode != null) {
            // check for ID reference
            app.io.graphml.input.GraphMLParseContext ctx = event.getContext();
            app.io.graphml.input.CreationProperties properties = (app.io.graphml.input.CreationProperties)ctx.lookup(app.io.graphml.input.CreationProperties.class);
            app.io.graphml.input.ReferenceResolver resolver = (app.io.graphml.input.ReferenceResolver)ctx.lookup(app.io.graphml.input.ReferenceResolver.class);
            String scope = (String)properties.get("y.io.graphml.input.CreationPropertyKeys.NODE_ID");
            String id = idNode.getNodeValue();
            Object resolved = resolver.resolve(ctx, scope, id);
            if (resolved instanceof NodeLabel) {
              Painter realizer = ((NodeLabel)resolved).getRealizer();
              if (realizer != null) {
                data = realizer.getModelParameter((NodeLabel)resolved);
              }
            }
          }

          // A missing position attribute leaves 0, which is the same byte as north.
          byte position = 0;
          idNode = attributes.getNamedItem("position");
          if (idNode != null) {
            String value = idNode.getNodeValue();
            position = parsePosition(value);
          }
          event.setResult(new PortLabelModelParameter(data, position));
        }
      }
    }
  }

  public void writeNode(app.io.graphml.output.SerializationEvent event) throws app.io.graphml.output.GraphMLWriteException {
    Object object = event.getItem();
    // The model test runs before the parameter test, so an object that is a PortLabelModel is
    // always written as a model element.
    if (object instanceof PortLabelModel) {
      PortLabelModel model = (PortLabelModel)object;
      app.io.graphml.output.XmlWriter writer = event.getWriter();
      writer.writeStartElement(MODEL_ELEMENT, "http://www.yworks.com/xml/graphml");
      writer.writeAttribute("offset", model.getOffset());
      writer.writeAttribute("localCandidatesEnabled", model.isLocalCandidatesEnabled());
      writer.writeEndElement();
      event.setHandled(true);

    } else if (PortLabelModel.isParameter(object)) {
      PortLabelModelParameter parameter = PortLabelModel.toParameter(object);
      app.io.graphml.output.XmlWriter writer = event.getWriter();
      writer.writeStartElement(PARAMETER_ELEMENT, "http://www.yworks.com/xml/graphml");
      // writeParameter may add an id attribute. Like position, it has to be written while the
      // start element is still open, before writeEndElement.
      writeParameter(parameter, writer, event.getContext());
      writer.writeAttribute("position", formatPosition(parameter.position));
      writer.writeEndElement();
      event.setHandled(true);
    }
  }

  /**
   * Writes the id of the label that the specified parameter refers to within the
   * current node realizer, if there is such a label.
   *
   * @param param the parameter to serialize
   * @param writer the writer to write to
   * @param ctx a context providing information for the serialization process
   */
  private void writeParameter(PortLabelModelParameter param,
                              app.io.graphml.output.XmlWriter writer,
                              app.io.graphml.output.GraphMLWriteContext ctx) {
    // No id is written when the current realizer is not a Painter or when no label matches the
    // parameter. Reading such an element back then gives a parameter with null data.
    Object currentNR = ctx.getProperty("y.io.graphml.output.SerializationProperties.CURRENT_NODE_REALIZER");
    if (currentNR instanceof Painter) {
      graph.base.Node currentNode = (graph.base.Node)ctx.getCurrentNode();
      NodeLabel label = PortLabelModel.findLabel((Painter)currentNR,param);
      if (label != null) {
        app.io.graphml.output.IdProvider idProvider = (app.io.graphml.output.IdProvider)ctx.lookup(app.io.graphml.output.IdProvider.class);
        writer.writeAttribute("id",idProvider.getId(label,currentNode,ctx));
      }
    }
  }

  /**
   * Parses the position string (north etc) to the corresponding byte value.
   * A raw byte value is accepted as well; anything else yields 0.
   *
   * @param position the position string to parse
   * @return the position in byte value
   */
  private byte parsePosition(String position) {
    byte result;
    // Names are compared without regard to case, so "North" gives 0. The fallback parses the
    // original text: "7" gives 7, while "abc" or "300", which is outside the byte range, both give
    // 0.
    String s = position.toLowerCase();
    if ("north".equals(s)) {
      result = 0;
    } else if ("south".equals(s)) {
      result = 1;
    } else if ("east".equals(s)) {
      result = 2;
    } else if ("west".equals(s)) {
      result = 3;
    } else if ("center".equals(s)) {
      result = 4;
    } else {
      try {
        result = Byte.parseByte(position);
      } catch (NumberFormatException nfe) {
        result = 0;
      }
    }
    return result;
  }

  /**
   * Formats the position given as byte value to the corresponding position string.
   *
   * @param position the position to format
   * @return the formatted position string
   */
  private String formatPosition(byte position) {
    String result;
    switch (position) {
    case 0:
      result = "north";
      break;
    case 1:
      result = "south";
      break;
    case 2:
      result = "east";
      break;
    case 3:
      result = "west";
      break;
    case 4:
      result = "center";
      break;
    default:
      // Bytes outside 0 to 4 are written as numbers, for example 9 becomes "9", and parsePosition
      // reads that back as 9.
      result = Byte.toString(position);
      break;
    }
    return result;
  }

}
