package net.meldelio.library.backend.web.xml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * the xml binder generates an object's data. inner objects are handled as an
 * entity object a list object means list containing inner objects the names of
 * the strings of the pull parser have to match with the setters of the
 * class(method names without "set" and lowercase).
 */
public class EntityHandler {

	/**
	 * Keys are the lowercase setter name without "set", or "namespace@name" for setters annotated
	 * with XMLItem; filled once in the constructor.
	 */
	private HashMap<String, Method> methodMap = new HashMap<String, Method>();
	private int eventType = 0;
	private String entityTag;
	private Method current_setter = null;
	private Class<?> current_paramtype = null;
	private Class<?> entityClass;

	/**
	 * 
	 * @param entity_class
	 * @param entity_tag
	 */
	public EntityHandler(Class<?> entity_class, String entity_tag) {
		this.entityClass = entity_class;
		this.entityTag = entity_tag;

		getSetters();
	}

	/**
	 * Reads the xpp object recursively and fills the class with data. If
	 * parameter type of a method is another object or primitive type, the
	 * procedure creates the subject or directly assigns a primitive value.
	 * <code>
	 * 
	 * 			setPrimitives(String, Method, Object)
	 * 			  in order to fill primitive values
	 * 
	 *          private int SECUREID; 
	 * 			...
	 *      }
	 * 
	 *          public void setSecureid(int SECUREID) 
	 *          {
	 *              this.SECUREID = SECUREID; 
	 *           }
	 *  	</code>
	 * 
	 * 
	 * @param xpp
	 * 
	 * @return Empty Java Class of given object to binding, that is filled with
	 *         the data of the xml string.
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public Object process(XmlPullParser xpp) throws XmlPullParserException,
			IOException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, InstantiationException,
			SecurityException, NoSuchMethodException {
		Object receiver = entityClass.newInstance();
		// The handler is reused for every item of a list, so the previous item's parameter type
		// must not carry over.
		current_paramtype = null;

		eventType = xpp.getEventType();
		// Must be entered on the entity's START_TAG. A START_DOCUMENT event is rejected, and null
		// is returned if the document ends before the closing entityTag.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_DOCUMENT) {
				throw new XmlPullParserException("wrong event");
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("wrong event");
			} else if (eventType == XmlPullParser.START_TAG) {
				// true means the parser was already advanced, so next() is skipped.
				if (processStartTag(xpp, receiver))
					continue;
			} else if (eventType == XmlPullParser.END_TAG) {
				// Other end tags are passed over; only one named entityTag ends the entity.
				if (xpp.getName().equals(entityTag)) {
					return receiver;
				}
			} else if (eventType == XmlPullParser.TEXT) {
				// Text is applied only after a start tag matched a setter; whitespace-only text is
				// ignored so indentation does not overwrite values.
				if (current_paramtype != null && current_setter != null) {
					String text = xpp.getText().trim();
					if (text.length() < 1 || text.equals("")) {
						eventType = xpp.next();
						continue;
					}
					setPrimitives(text, current_setter, receiver);
				}
			}
			eventType = xpp.next();
		}

		return null;
	}

	// ////////////////////////////////////////////////////////////////////////
	// // METHODS /////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Controls the lexical token of reading xmls start tag
	 * 
	 * @param xpp
	 * @param receiver
	 * 
	 * @return true if lexical token was processed, else false
	 * 
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws InstantiationException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	private boolean processStartTag(XmlPullParser xpp, Object receiver)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, XmlPullParserException, IOException,
			InstantiationException, SecurityException, NoSuchMethodException {
		Method setter = checkSetter(xpp.getNamespace(), xpp.getName());
		// Attributes are read only on the entity's own tag, never on its child tags.
		if (entityTag.equals(xpp.getName())) {
			if (xpp.getAttributeCount() > 0) {
				mapAttributes(receiver, xpp);
			}
		}

		// if no setter exists, we go to next
		if (setter == null) {
			// Unknown tag: step one event and clear the setter so the following text is not
			// written into the previous field.
			eventType = xpp.next();
			current_paramtype = null;
			current_setter = null;
			return true;
		}

		current_paramtype = setter.getParameterTypes()[0];
		current_setter = setter;
		// Only List or ArrayList parameters are read as lists; a List parameter gets an ArrayList.
		if (current_paramtype.equals(ArrayList.class)
				|| current_paramtype.equals(List.class)) {
			Type generic_parameter_type = setter.getGenericParameterTypes()[0];
			if (generic_parameter_type instanceof ParameterizedType) {
				ParameterizedType aType = (ParameterizedType) generic_parameter_type;
				Type parameter_arg_type = aType.getActualTypeArguments()[0];
				// The element type must be a plain class; a wildcard or nested generic argument
				// fails this cast.
				Class<?> generic_type = (Class<?>) parameter_arg_type;

				// List items are sibling elements that all carry the field's own tag, with no
				// wrapper element.
				String list_tag = xpp.getName();

				Object list = current_paramtype.equals(List.class) ? new ArrayList<Object>() : current_paramtype.newInstance();

				Method add = current_paramtype
						.getMethod("add", java.lang.Object.class);

				// One sub-handler serves all items; process() resets its per-item state.
				EntityHandler eh = new EntityHandler(generic_type, list_tag);

				// consecutive elements with the same tag are collected into the list
				do {
					Object entityObject = null;

					// Number or String item: step to its text, parse it, then skip whitespace to the
					// next tag.
					if (generic_type.isPrimitive()
							|| generic_type.equals(String.class) || generic_type.equals(Integer.class)
							|| generic_type.equals(Long.class) || generic_type.equals(Double.class)) {
						eventType = xpp.next();

						entityObject = setPrimitiveEntityObject(xpp,
								generic_type, entityObject);
						eventType = xpp.nextTag();

					} else {
						// process() stops on the item's END_TAG; nextTag() skips whitespace to the
						// next tag, whose name decides whether the loop goes on.
						entityObject = eh.process(xpp);
						eventType = xpp.nextTag();
					}
					// An empty primitive item adds null.
					add.invoke(list, entityObject);
				} while (list_tag.equals(xpp.getName()));
				current_setter.invoke(receiver,
						current_paramtype.cast(list));
				// The parser now sits on the first event after the list, so returning true keeps
				// process() from skipping it.
				return true;

			}
		} else if (current_paramtype.isPrimitive()
				|| current_paramtype.equals(String.class)) {
			// The value comes with the following TEXT event, which process() assigns through
			// current_setter.
			return false;
		} else {
			// Nested object: the sub-handler reads up to the matching END_TAG, and returning false
			// lets process() step past it.
			EntityHandler eh = new EntityHandler(current_paramtype,
					xpp.getName());
			Object entityObject = eh.process(xpp);
			try {
				current_setter.invoke(receiver,
						current_paramtype.cast(entityObject));
			} catch (ClassCastException cce) {
				cce.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * helper method
	 * 
	 * @param namespace
	 * @param name
	 * 
	 * @return setter method
	 */
	private Method checkSetter(String namespace, String name) {
		// Namespaced key first, then the plain lowercase name; keys and lookups use the same
		// locale so they match.
		Method setter = methodMap.get(namespace + "@"
				+ name.toLowerCase(Locale.GERMANY));
		if (setter == null)
			setter = methodMap.get(name.toLowerCase(Locale.GERMANY));
		return setter;
	}

	/**
	 * attributes need to have namespaces
	 */
	private void mapAttributes(Object receiver, XmlPullParser xpp)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, XmlPullParserException, IOException {
		String value, name;
		Method setter;

		int count = xpp.getAttributeCount();
		// Attributes without a matching setter are ignored; values are passed untrimmed.
		for (int i = 0; i < count; i++) {
			name = xpp.getAttributeName(i);
			setter = checkSetter(xpp.getAttributeNamespace(i), name);
			if (setter != null) {
				value = xpp.getAttributeValue(i);
				setPrimitives(value, setter, receiver);
			}
		}
	}

	/**
	 * Method retrieves all setters with annotation from xml class
	 */
	private void getSetters() {

		// Only methods declared on this class are scanned, so inherited setters are not found.
		Method[] methods = entityClass.getDeclaredMethods();
		for (Method method : methods) {
			if (isSetter(method)) {
				String name = method.getName().substring(3)
						.toLowerCase(Locale.GERMANY);
				XMLItem xmli = method.getAnnotation(XMLItem.class);
				if (xmli != null && xmli.namespace() != null) {
					// An annotated name is lowercased like the tags it is looked up with. Example:
					// setSecureid becomes "secureid", or "ns@secureid" with namespace "ns".
					if (xmli.name() != null && !xmli.name().equals("")) {
						name = xmli.namespace() + "@" + xmli.name().toLowerCase(Locale.GERMANY);
					} else {
						name = xmli.namespace() + "@" + name;
					}
				} else if (xmli != null && xmli.name() != null) {
					name = xmli.name().toLowerCase(Locale.GERMANY);
				}

				methodMap.put(name, method);
			}
		}
	}

	/**
	 * checks if a passed method was a setter
	 * 
	 * @param method
	 * @return true if was a setter, otherwise false
	 */
	private boolean isSetter(Method method) {
		// Any one-argument method starting with "set" qualifies, regardless of return type or
		// visibility.
		return method.getName().startsWith("set")
				&& method.getParameterTypes().length == 1;
	}

	/**
	 * Setting primitives to setter
	 * 
	 * @param value
	 * @param setter
	 * @param receiver
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private void setPrimitives(String value, Method setter, Object receiver)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		Class<?> current_paramtype = setter.getParameterTypes()[0];
		// Unparsable int text falls back to this 0, e.g. "12a" sets 0; double and long parse
		// errors propagate as NumberFormatException.
		int tmpValue = 0;
		try {

			// Types other than String, int, double and long (and their wrappers) are ignored.
			if (current_paramtype.equals(String.class)) {
				setter.invoke(receiver, value);
			} else if (current_paramtype.equals(int.class)
					|| current_paramtype.equals(Integer.class)) {
				try {
					tmpValue = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					// unparsable numbers are set as 0
				}
				setter.invoke(receiver, tmpValue);
			} else if (current_paramtype.equals(double.class)
					|| current_paramtype.equals(Double.class)) {
				setter.invoke(receiver, Double.parseDouble(value));
			} else if (current_paramtype.equals(long.class)
					|| current_paramtype.equals(Long.class)) {
				setter.invoke(receiver, Long.parseLong(value));
			}
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		}
	}

	/**
	 * sets primitive value to an entity object
	 * 
	 * @param xpp
	 * @param generic_type
	 * @param entityObject
	 * @return the parsed value, or the passed entityObject if no text was read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private Object setPrimitiveEntityObject(XmlPullParser xpp,
			Class<?> generic_type, Object entityObject)
			throws XmlPullParserException, IOException {
		// Item text is used untrimmed, and unparsable numbers throw, unlike setPrimitives, which
		// falls back to 0 for int.
		if (eventType == XmlPullParser.TEXT) {
			String text = xpp.getText();
			if (generic_type.equals(String.class)) {
				entityObject = text;
			}
			if (generic_type.equals(int.class)
					|| generic_type.equals(Integer.class)) {
				entityObject = Integer.parseInt(text);
			} else if (generic_type.equals(double.class)
					|| generic_type.equals(Double.class)) {
				entityObject = Double.parseDouble(text);
			} else if (generic_type.equals(long.class)
					|| generic_type.equals(Long.class)) {
				entityObject = Long.parseLong(text);
			}
			eventType = xpp.next();

		}
		// Skips one further TEXT event if one follows.
		if (eventType == XmlPullParser.TEXT) {
			eventType = xpp.next();
		}
		return entityObject;
	}

}
