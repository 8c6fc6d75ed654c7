/*
 * Exercises request and response binding. HttpRequestBuilder.populateRequest turns bean properties
 * into the form pairs of a POST body or the query string of a GET. XmlBinder reads one XML
 * envelope two ways: into a base bean through deserialize, and into a Details bean through
 * bindDocument over a parsed DOM.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.xml.XmlParser;

import com.quanevo.mobile.model.quanevo.QuanevoBOBaseBean;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBI;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger;
import com.quanevo.mobile.model.quanevo.infovoli.Details;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBI;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBindingTest {

    @Test
    public void beansBecomeFormPairsAndAGetQuery() throws Exception {
        Passenger passenger = new Passenger();
        passenger.setName("Anna");
        DatiPasseggeriBI form = new DatiPasseggeriBI();
        form.getPassengers().add(passenger);
        form.setVersion36("true");
        HttpPost post = new HttpPost("http://localhost/Booking/Passengers");
        HttpRequestBuilder.populateRequest(post, form);
        String body = EntityUtils.toString(post.getEntity());
        // A list item is named with its index in brackets, which the form encoding writes as %5B
        // and %5D.
        assertTrue(body, body.contains("Passengers%5B0%5D.Name=Anna"));
        assertTrue(body, body.contains("version36=true"));

        InfoVoliBI search = new InfoVoliBI();
        search.setFlightNumber("AZ 610");
        HttpGet get = new HttpGet("http://localhost/FlightStatus/Search");
        HttpRequestBuilder.populateRequest(get, search);
        // The space in the flight number becomes %20 in the query, under the property name
        // flightNumber.
        assertEquals("http://localhost/FlightStatus/Search?flightNumber=AZ%20610", get.getURI().toString());
    }

    @Test
    public void theServerEnvelopeBindsByGsonXmlAndByTheDomBinder() throws Throwable {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns2:body xmlns:ns2=\"urn:x\">"
                + "<error><code>10044</code><message>Session expired</message></error>"
                + "<from><scheduleddate>12:05</scheduleddate></from><milesfromstart>420</milesfromstart></ns2:body>";
        QuanevoBOBaseBean bean = XmlBinder.deserialize(QuanevoBOBaseBean.class, xml, 0);
        // The error code is read as element text, so it comes back as the string "10044".
        assertEquals("10044", bean.getError().getCode());

        // Binds the same namespaced document into Details: the nested from element fills a child
        // object, and milesfromstart fills a plain field.
        Details details = XmlBinder.bindDocument(XmlParser.parseDocument(xml), Details.class);
        assertEquals("420", details.getMilesfromstart());
        assertEquals("12:05", details.getFrom().getScheduleddate());
    }
}
