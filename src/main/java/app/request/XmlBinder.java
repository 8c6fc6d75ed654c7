/*
 * Binds SOAP or XML responses to model objects by reflection, and reads raw HTTP response bytes.
 * bindDocument creates the model, finds the body element and passes it to bindElement. bindElement
 * walks the model's public setters, matches each to a backing field by name, and fills it from the
 * child element of that name: text for String fields, a recursive bind for nested model fields,
 * and appended items for List fields. deserialize is a separate path that maps a string straight
 * onto a class with Gson, as XML or as JSON. An error on one field is printed and skipped, so a
 * partly filled model can be returned.
 */
package app.request;

import app.branch.IoUtils;
import app.model.ReflectiveParcelable;
import app.request.error.RequestException;
import app.xml.XmlParser;

import android.util.Log;

import com.google.gson.Gson;
import com.stanfy.gsonxml.GsonXmlBuilder;
import com.stanfy.gsonxml.XmlParserCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.HttpResponse;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlBinder
{
	/**
	 * Derives the getter by replacing "set" with "get", so setNome gives getNome. The getter must
	 * take no arguments, because findMethod looks it up with none.
	 */
	private static String toGetterName(Method setter)
	{
		Log.d("appdebug",setter.getName());
		return setter.getName().replace("set", "get");
	}
	
	/**
	 * The model class needs a no-argument constructor the caller can reach. Instantiation failures
	 * are wrapped in RequestException, while most binding errors inside bindElement are only
	 * printed and never reach the caller.
	 */
	public static <T extends ReflectiveParcelable> T bindDocument(Document document, Class<T> cls)
			throws RequestException
	{
		try
		{
			T model = cls.newInstance();
			Element bodyElement=XmlParser.getElementByTag(document, "ns2:body");
			bindElement(bodyElement, model);
			return model;
		}
		catch (InstantiationException e)
		{
			throw new RequestException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new RequestException(e);
		}
	}
	
	/**
	 * A flag of 0 parses the string as XML through GsonXml. Any other value parses it as JSON with
	 * plain Gson, so the parameter named xml can hold either format. Parse failures surface as
	 * unchecked exceptions.
	 */
	public static <T> T deserialize(Class<T> cls, String xml, int soapVersioneRIchiesta)
			throws RuntimeException
	{
		// 0: contenuto XML, altrimenti JSON
		if(soapVersioneRIchiesta==0)
		{
			// GsonXml asks this creator for a pull parser, and each call builds a new one from the
			// XmlPull factory.
			XmlParserCreator xmlPullParserProvider = new XmlParserCreator()
			{
				@Override
				public XmlPullParser createParser()
				{
					try
					{
						// Checked factory errors are rethrown unchecked, because createParser() declares no
						// exceptions.
						return XmlPullParserFactory.newInstance().newPullParser();
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}
			};
			
			return new GsonXmlBuilder()
	        	.setXmlParserCreator(xmlPullParserProvider)
	        	.create().fromXml(xml, cls);
		}
		else
			return new Gson().fromJson(xml, cls);
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends ReflectiveParcelable> Class<T> getListElementType(Field listField)
	{
		//il getGenericType() mi restituisce la classe generica del campo di tipo lista, quindi List<Passeggero>
		//l'uso del cast a ParameterizedType mi permette di recuperare il tipo Passeggero a runtime
		ParameterizedType listParameterType = (ParameterizedType) listField.getGenericType();
		// Reads the element type from the field's declared generic type, so a field declared as
		// List<Passeggero> gives Passeggero.class. The field must be declared with a type
		// argument, because a raw List is not a ParameterizedType.
		return (Class<T>) listParameterType.getActualTypeArguments()[0];
	}

	@SuppressWarnings("unchecked")
	public static <T extends ReflectiveParcelable> T bindElement(Element element, T model)
			throws RequestException
	{
		// Every public method whose name starts with set counts as a setter, inherited ones
		// included. Each setter runs in its own try, so a reflective failure on one field is
		// printed and the loop moves on to the next.
		for (Method setter : model.getClass().getMethods())
    		if (isSetter(setter))
    			try
    			{
    				Log.d("appdebug","classe : "+model.getClass().getName());
    				// Field lookup covers the model class and its direct superclass only.
    				Field field = findFieldForSetter(model.getClass(), setter);
    				Log.d("appdebug","## campo: "+field.getName());
    				if(field.getName().equals("vector"))
    				{
    					System.out.println("vector");
    				}
                    if (isListField(field))
                    {
                    	Log.d("appdebug","## campo: "+ field.getName()+" => lista");
                        Class<T> listType = getListElementType(field);
                        //controllo se la lista è una lista di stringhe
                        if (listType.getSimpleName().equals(String.class.getSimpleName()))
                        {
                        	//se siamo qui, vuol dire che stiamo cercando la lista di stringhe
                        	Log.d("appdebug","## campo: "+ field.getName()+" => lista di stringhe");
	                        //recupero il riferimento alla lista di stringhe da dove inserire i valori
	                        Log.d("appdebug","## bean name: "+listType.getName());
	                        // Strings are appended to the list that the getter returns, so the
	                        // model must already hold a list instance. Nothing here creates or
	                        // clears that list.
	                        List<String> strings = (List<String>) findMethod(model.getClass(), toGetterName(setter)).invoke(model);
	                        //recupero la lista di nodi figli all'iterno della lista specifica
	                        Element stringsElement = XmlParser.getChildElement(element, field.getName());
	                        // A missing wrapper element leaves the list as it is and moves on to
	                        // the next setter.
	                        if (stringsElement == null)
	                            continue;
	                        NodeList stringNodes = stringsElement.getChildNodes();
	                        //itero sulla lista dei nodi figli
	                        for (int i = 0; i < stringNodes.getLength(); i++)
	                        {
	                            Node node = stringNodes.item(i);
	                            // Text and whitespace nodes between items are skipped, and each
	                            // child element adds its full text content.
	                            if(node instanceof Element)
	                            {
	                            	//recupero il testo del nodo e lo aggiungo alla lista di stringhe
	                            	String nodeText=node.getTextContent();
		                            strings.add(nodeText);
	                            }
	                        }
                        }
                        else
                        {
                        	System.out.println("## campo: "+ field.getName()+" => lista di oggetti");
                            // Items sit directly under the current element when the field name
                            // equals the item type's simple name, ignoring case, and at least one
                            // descendant carries that tag. For a field passeggero of type
                            // List<Passeggero>, every child element of the current element is then
                            // bound as a Passeggero.
                            if (element.getElementsByTagName(field.getName()).getLength() >= 1
                                    && field.getName().equalsIgnoreCase(listType.getSimpleName()))
                            {
                                //gli elementi della lista sono figli diretti dell'elemento corrente
                                NodeList elements = element.getChildNodes();
                                for (int i = 0; i < elements.getLength(); i++)
                                {
                                    Node node = elements.item(i);
                                    if (node instanceof Element)
                                    {
                                        T r = (T) listType.newInstance();
                                        List<T> list =
                                        		(List<T>) findMethod(model.getClass(),
                                        		toGetterName(setter)).invoke(model);
                                        try{
                                            // A failing item is logged and dropped, while the rest
                                            // of the list is still bound.
                                            list.add(bindElement((Element) node, r));
                                        }catch (Exception e){
                                            Log.d("appdebug", "ERRORE SU NODO: "+node.getNodeName());
                                        }
                                    }
                                }
                            }
                            else
                            {
                                //gli elementi della lista sono figli dell'elemento con il nome del campo
                                Element list = XmlParser.getChildElement(element, field.getName());
                                // Otherwise the items are the child elements of a wrapper named
                                // after the field, for example passeggeri holding one element per
                                // passenger. With no wrapper, the list is left untouched.
                                if (list != null)
                                {
                                    NodeList items = list.getChildNodes();
                                    for (int i = 0; i < items.getLength(); i++)
                                    {
                                        Node node = items.item(i);
                                        if (node instanceof Element)
                                        {
                                            T r = (T) listType.newInstance();
                                            List<T> list2 = (List<T>) findMethod(model.getClass(), toGetterName(setter)).invoke(model);
                                            try
												{ list2.add(bindElement((Element) node, r)); }
                                            catch (Exception e)
												{ System.err.println("ERRORE SU NODO: " + node.getNodeName()); }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (isBeanField(field))
                    {
                    	System.out.println("## campo: "+ field.getName()+" => oggetto");
                        // The nested instance is built before the element is looked up, but the
                        // setter runs only when the child element exists. An absent element
                        // therefore keeps the field's current value.
                        ReflectiveParcelable backingField = (ReflectiveParcelable)field.getType().newInstance();
                        Element beanElement = XmlParser.getChildElement(element, field.getName());
                        if (beanElement != null)
                            setter.invoke(model, bindElement(beanElement, backingField));
                    }
                    else if (isStringField(field))
                    {
                    	System.out.println("## campo: "+ field.getName()+" => valore");
                        // The setter receives whatever getChildText returns for the child named
                        // after the field.
                        setter.invoke(model, XmlParser.getChildText(element, field.getName()));
                    }
                }
                catch (NoSuchFieldException e)
                {
                    e.printStackTrace();
                }
                catch (InstantiationException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (NoSuchMethodException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
    	return model;
	}
	
	/**
	 * Matches only fields declared exactly as List, not ArrayList or other implementation types.
	 */
	private static boolean isListField(Field f)
	{
		return f.getType() == List.class;
	}
	
	private static boolean isBeanField(Field f)
	{
		// Only direct subclasses of ReflectiveParcelable count as nested models. Fields of any
		// other type match no branch, so they are neither bound nor reported.
		return f.getType().getSuperclass() == ReflectiveParcelable.class;
	}
	
	private static boolean isStringField(Field f)
	{
		return f.getType() == String.class;
	}

	private static boolean isSetter(Method m)
	{
		return m.getName().startsWith("set");
	}
	
	public static byte[] readResponseBytes(HttpResponse response)
			throws IllegalStateException, IOException
	{
		InputStream content = null;
		ByteArrayOutputStream outputStream = null;
		
		try
		{
			// Returns null when the response has no entity or the entity gives no stream.
			// Otherwise the stream is copied in 1024-byte chunks until read returns -1.
			content = response.getEntity() != null ? response.getEntity().getContent() : null;
			if (content != null)
			{
				outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = content.read(buffer)) != -1)
					outputStream.write(buffer, 0, bytesRead);
				return outputStream.toByteArray();
			}
		}
		finally
		{
			// Both streams are handed to closeQuietly on every exit, including when read throws.
			IoUtils.closeQuietly(content);
			IoUtils.closeQuietly(outputStream);
		}
		
		return null;
	}
	
	private static Field findFieldForSetter(Class<?> cls, Method setter)
			throws NoSuchFieldException
	{
		String name = setter.getName();
		name = name.substring(3);
		// Turns setNome into nome by dropping the three-letter prefix and lowering the first
		// remaining letter.
		name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
		
		try
		{
			return cls.getDeclaredField(name);
		}
		catch (NoSuchFieldException e)
		{
			// If the class does not declare the field, only its direct superclass is tried. A miss
			// there propagates NoSuchFieldException to bindElement, which prints it and skips that
			// setter.
			return cls.getSuperclass().getDeclaredField(name);
		}
	}
	
	private static Method findMethod(Class<?> cls, String name)
			throws NoSuchMethodException
	{
		// getMethod finds public methods only, inherited ones included, and here only those with
		// no parameters.
		return cls.getMethod(name);
	}
}
