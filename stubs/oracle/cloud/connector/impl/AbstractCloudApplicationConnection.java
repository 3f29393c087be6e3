// Stand-in for the host SDK type AbstractCloudApplicationConnection: the host SDK can't be had
// here. It carries the host's outbound invocation: the connection's message handlers around an
// HTTP call made with java.net.http (which, unlike HttpURLConnection, sends PATCH).
package oracle.cloud.connector.impl;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudInvocationException;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.api.MessageHeader;

public abstract class AbstractCloudApplicationConnection implements CloudApplicationConnection {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    protected abstract List<CloudMessageHandler> getMessageHandlers();

    /**
     * Runs the handlers on the request, sends it with the method in "targetOperation" to the URL in
     * "operationPath" (native bytes as the body), and hands the answer to the handlers: an HTTP
     * error to handleErrorMessage and then a CloudInvocationException, else handleResponseMessage.
     */
    public CloudMessage invoke(CloudInvocationContext context, CloudMessage request) throws CloudInvocationException {
        for (CloudMessageHandler handler : getMessageHandlers()) {
            handler.handleRequestMessage(context, request);
        }
        String method = String.valueOf(context.getContextObject("targetOperation")).toUpperCase();
        String url = (String) context.getContextObject("operationPath");
        byte[] body = request.getMessagePayload() instanceof byte[] ? (byte[]) request.getMessagePayload() : null;
        StringBuilder sent = new StringBuilder(method).append(' ').append(url);
        HttpResponse<byte[]> answer;
        try {
            HttpRequest.Builder http = HttpRequest.newBuilder(URI.create(url))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
            for (MessageHeader header : request.getMessageHeaders()) {
                for (String value : header.getValues()) {
                    http.header(header.getName(), value);
                    sent.append('\n').append(header.getName()).append(": ").append(value);
                }
            }
            if (body != null) {
                sent.append("\n\n").append(new String(body, StandardCharsets.UTF_8));
            }
            context.getLoggingService().logInfo("[host] request sent:\n" + sent);
            answer = CLIENT.send(http.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (Exception e) {
            throw new CloudInvocationException("HTTP call " + method + " " + url + " failed: " + e, e);
        }
        RESTCloudMessage response = new RESTCloudMessage();
        response.setMessagePayload(answer.body());
        response.setContentType(answer.headers().firstValue("Content-Type").orElse(null));
        if (answer.statusCode() >= 400) {
            for (CloudMessageHandler handler : getMessageHandlers()) {
                handler.handleErrorMessage(context, response);
            }
            throw new CloudInvocationException("HTTP " + answer.statusCode() + " from " + method + " " + url + ": "
                + new String(answer.body(), StandardCharsets.UTF_8), null);
        }
        for (CloudMessageHandler handler : getMessageHandlers()) {
            handler.handleResponseMessage(context, response);
        }
        return response;
    }
}
