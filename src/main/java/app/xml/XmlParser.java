package app.xml;

import app.branch.IoUtils;
import app.session.error.SessionException;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Classe che offre una facciata per l'utilizzo del parser XML
 * previsto per Android.
 */
public final class XmlParser {

	/**
	 * Esegue l'unescape di alcuni caratteri
	 * all'interno della stringa passata come parametro
	 * sostituendo i caratteri del tipo ad esempio
	 * &lt; con il corrispettivo <.
	 * 
	 * @param str 	stringa della quale si vuole fare
	 * 				l'unescape dei caratteri
	 * @return 		la stringa passata come parametro
	 * 				con i caratteri unescape
	 */
	public static String unescapeXml(String str) {


		String result;
		// Order matters: "&amp;" is decoded first, so "&amp;lt;" ends as "<", not "&lt;".
		result = str.replace("&amp;", "&");
		result = result.replace("&quot;", "\"");
		// replaceAll takes a regex, but these patterns hold no special characters, so they match
		// literally.
		result = result.replaceAll("&lt;", "<");
		// Since &lt; and &gt; are decoded before the removal below, an escaped "&lt;br&gt;" is
		// removed too. A null str throws NullPointerException.
		result = result.replaceAll("&gt;", ">");
		result = result.replaceAll("&apos;", "'");

		// Rimuove anche i tag <br>
		result = result.replaceAll("<br>", "");

		return result;
	}

	/**
	 * Only this exact declaration, with double quotes and UTF-8, is removed; any other spelling
	 * stays in the text passed to the parser.
	 */
	private static String stripXmlHeader(String xml) {
		return xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
	}


	/**
	 * Parsifica la stringa indicata in XML e ne restituisce
	 * il documento.
	 * 
	 * @param xml 	stringa xml da parsificare
	 * @return 		documento restituito
	 * @throws SessionException	se si verificano errori durante
	 * 							l'operazione
	 */
	public static Document parseDocument(String xml) throws SessionException {
		StringReader stringReader = null;
		Document result = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			// Blocca le DOCTYPE (ed entità esterne) se il parser lo supporta
			try {
				// If the parser rejects the feature, parsing goes on with DOCTYPE allowed; where
				// it is accepted, a DOCTYPE fails as SAXException, then SessionException.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature non supportata dal parser
			}
			DocumentBuilder builder = factory.newDocumentBuilder();

			// A null xml throws NullPointerException here, unwrapped, because only checked parser
			// errors and DOMException are caught.
			String xml2 = stripXmlHeader(xml);

			stringReader = new StringReader(xml2);

			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(stringReader);


			result = builder.parse(inputSource);
		} catch (ParserConfigurationException e1) {
			throw new SessionException(e1);
		} catch (SAXException e2) {
			throw new SessionException(e2);
		} catch (IOException e3) {
			throw new SessionException(e3);
		} catch (DOMException domException) {
			throw new SessionException(domException);
		} finally {
			// Runs on every path; stringReader is still null if the failure came before the reader
			// was created.
			IoUtils.closeQuietly(stringReader);
		}
		return result;
	}

	/**
	 * Recupera l'elemento con il tag indicato.
	 * 
	 * @param document 	documento contenente l'elemento
	 * @param attribName 		nome del tag
	 * @return		l'elemento ritrovato
	 */
	public static Element getElementByTag(Document document, String attribName) {

		// Returns the first matching element anywhere in the tree, or null when none matches or
		// document is null.
		Element result = null;

		try {

			NodeList node = document.getElementsByTagName(attribName);

			result = (Element) node.item(0);

		} catch (RuntimeException e) {
			result = null;
		}			

		return result;
	}

	/**
	 * Recupera un elemento figlio.
	 * 
	 * @param parentElt Elemento contenitore
	 * @param childName	Nome del tag figlio cercato
	 * @return	l'elemento trovato
	 */
	public static Element getChildElement (Element parentElt, String childName) {
		Element result = null;
		try {

			// Searches all descendants, not just direct children, so a deeper element with this
			// name can be returned.
			NodeList node = parentElt.getElementsByTagName(childName);

			result = (Element) node.item(0);
		} catch (RuntimeException e) {
			result = null;
		}

		return result;
	}

	/**
	 * Recupera il valore della proprietÃ  con il nome childName
	 * del nodo element.
	 * 
	 * @param element nodo sul quale si vuole cercare la
	 * 				proprietÃ 
	 * @param childName	Nome del tag figlio cercato
	 * @return	la stringa contenente il valore.
	 */
	public static String getChildText(Element element, String childName) {
		String result;

		try {
			// Only direct children are checked, by node name; the first match's whole text
			// content, nested text included, is returned unescaped.
			NodeList childList =  element.getChildNodes();

			Node childNode = null;

			for (int i = 0, len = childList.getLength(); i < len; i++) {
				Node node = childList.item(i);

				if (node.getNodeName().equals(childName)) {
					childNode = node;
					break;
				}
			}

			if (childNode != null) {
				result = childNode.getTextContent();
			} else {
				// Thrown only to reach the attribute fallback below, which also runs on any other
				// runtime failure above.
				throw new RuntimeException();
			}

			return unescapeXml(result);

		} catch (RuntimeException e) {

			try {
				// DOM returns "" for a missing attribute, so a value found neither as child nor
				// attribute gives "", and null only comes back when element is null.
				result = element.getAttribute(childName);
				return unescapeXml(result);
			} catch (RuntimeException e1) {
				e.printStackTrace();
				return null;
			}
		}			
	}

}
