/*
 * A local stand-in of the postal tracking web service, for runs and tests of the app.
 * It answers the form-encoded POST <baseUrl>GetBarcodeInfo (fields guid, barcode, culture) with the
 * <BarcodeInfoService> XML the app reads into TrackingData. Every answer comes from a data file that is
 * read afresh on each request (format: see parcels.txt). JDK only.
 *
 * Run: java stubs/server/com/wellevik/stubs/TrackingServer.java PORT DATAFILE
 */
package com.wellevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrackingServer {
  private final HttpServer server;
  private final ExecutorService pool;
  private final Path dataFile;
  private final AtomicInteger requests = new AtomicInteger();

  private TrackingServer(int port, Path dataFile) throws IOException {
    this.dataFile = dataFile;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    pool = Executors.newFixedThreadPool(4, r -> {
      Thread t = new Thread(r, "tracking-stub");
      t.setDaemon(true);
      return t;
    });
    server.createContext("/", this::handle);
    server.setExecutor(pool);
    server.start();
  }

  /** Starts a server on 127.0.0.1:port (0 = a free port) serving the given data file. */
  public static TrackingServer start(int port, Path dataFile) throws IOException {
    return new TrackingServer(port, dataFile);
  }

  public int port() { return server.getAddress().getPort(); }

  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

  /** How many requests arrived on a path ending in /GetBarcodeInfo. */
  public int requests() { return requests.get(); }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      byte[] body = ex.getRequestBody().readAllBytes();
      if (!ex.getRequestURI().getPath().endsWith("/GetBarcodeInfo")) { ex.sendResponseHeaders(404, -1); return; }
      requests.incrementAndGet();
      if (!"POST".equals(ex.getRequestMethod())) { ex.sendResponseHeaders(404, -1); return; }
      Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
      String barcode = form.getOrDefault("barcode", "").trim();
      if (barcode.isEmpty()) { ex.sendResponseHeaders(400, -1); return; }
      boolean en = "en".equals(form.get("culture"));
      StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><BarcodeInfoService>");
      String[] f = find(barcode);
      if (f == null) {
        tag(xml, "barcode", barcode);
      } else {
        tag(xml, "barcode", f[0]);
        tag(xml, "code", f[1]);
        tag(xml, "lastofficeindex", f[2]);
        tag(xml, "eventdate", f[4]);
        tag(xml, "lastoffice", f[3]);
        tag(xml, "eventdescription", en ? f[6] : f[5]);
      }
      byte[] out = xml.append("</BarcodeInfoService>").toString().getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      ex.sendResponseHeaders(200, out.length);
      try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    } catch (IOException | RuntimeException e) {
      if (ex.getResponseCode() == -1) ex.sendResponseHeaders(500, -1);
    } finally {
      ex.close();
    }
  }

  /** Returns the 7 fields of the data-file line for this barcode, or null if there is none. */
  private String[] find(String barcode) throws IOException {
    for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
      String l = line.strip();
      if (l.isEmpty() || l.startsWith("#")) continue;
      String[] f = l.split("\\|", -1);
      if (f.length < 7) continue;
      for (int i = 0; i < f.length; i++) f[i] = f[i].strip();
      if (f[0].equals(barcode)) return f;
    }
    return null;
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      if (pair.isEmpty()) continue;
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      form.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return form;
  }

  private static void tag(StringBuilder xml, String name, String value) {
    String v = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    xml.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
  }

  public static void main(String[] args) throws IOException {
    if (args.length != 2) {
      System.err.println("usage: java TrackingServer.java PORT DATAFILE");
      System.exit(2);
    }
    TrackingServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
    System.out.println(s.baseUrl());
  }
}
