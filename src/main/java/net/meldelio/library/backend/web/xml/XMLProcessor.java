package net.meldelio.library.backend.web.xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *
 * @param <T> given class type
 *
 * the pullparser processes list elements and entities.
 * list elements have to enclose by an outer tag:
 * <code>
 * <list>
 *     <entity>
 *     </entity>
 * </list>
 * </code>
 *
 *
 */
public class XMLProcessor<T> {

    /**
     * Text of the last TEXT event read; used when the entity class is String.
     */
    private String singleString;
    private String entityTag;
    private Class<T> entityClass;

    /**
     *
     * @param entity_class
     * @param entity_tag
     */
    public XMLProcessor(Class<T> entity_class, String entity_tag) {
        this.entityClass = entity_class;
        this.entityTag = entity_tag;

    }

    /**
     *
     * @param is input stream
     * @return type Object T
     */
    public T startProcessing(InputStream is) {
        int eventType;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace URIs are needed for the "namespace@name" setter keys built from XMLItem.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // A null encoding lets the parser detect it from the stream.
            xpp.setInput(is, null);
            defineUmlauts(xpp);

            eventType = xpp.getEventType();
            System.out.println(eventType);
            // run through the file until its end reached
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.END_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals(entityTag)) {
                        // For String the start tag is skipped and its text lands in singleString;
                        // parsing then runs to the document end, so the last text seen is kept.
                        if (entityClass.equals(String.class)) {
                            eventType = xpp.next();
                            continue;
                        }
                        EntityHandler eh = new EntityHandler(entityClass,
                                entityTag);
                        // Only the first element named entityTag is bound; parsing stops here.
                        return entityClass.cast(eh.process(xpp));
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {
                    singleString = xpp.getText();

                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null when no matching element exists or an exception was printed.
        return null;
    }

    /**
     *
     * @param is Input Stream
     * @return An arraylist of objects of type T
     */
    public ArrayList<T> startListProcessing(InputStream is) {
        ArrayList<T> list = new ArrayList<T>();
        int eventType;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(is, null);
            defineUmlauts(xpp);
            eventType = xpp.getEventType();
            // run through the file until its end reached
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {

                } else if (eventType == XmlPullParser.END_DOCUMENT) {

                } else if (eventType == XmlPullParser.START_TAG) {

                    // Every element named entityTag at any depth becomes an item; after process()
                    // the parser is on its END_TAG, and the next() below moves past it.
                    if (xpp.getName().equals(entityTag)) {
                        EntityHandler eh = new EntityHandler(entityClass,
                                entityTag);
                        list.add(entityClass.cast(eh.process(xpp)));
                    }

                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {
                    singleString = xpp.getText();

                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards items already parsed; no match yields an empty list.
            list = null;
        }
        return list;
    }

    public String getSingleString() {
        return singleString;
    }

    /**
     *
     * @param parser
     * @throws XmlPullParserException
     */
    private void defineUmlauts(XmlPullParser parser) throws XmlPullParserException {
        // Must follow setInput, so references to the six umlauts parse instead of failing as
        // undeclared entities.
        parser.defineEntityReplacementText("uuml", "\u00fc");
        parser.defineEntityReplacementText("ouml", "\u00f6");
        parser.defineEntityReplacementText("auml", "\u00e4");
        parser.defineEntityReplacementText("Uuml", "\u00dc");
        parser.defineEntityReplacementText("Ouml", "\u00d6");
        parser.defineEntityReplacementText("Auml", "\u00c4");
    }

}
